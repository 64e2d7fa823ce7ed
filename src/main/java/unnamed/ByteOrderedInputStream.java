/*
 * Wraps an input stream as a DataInput that counts every byte it consumes and reads multi-byte
 * integers in a switchable byte order. Every read and skip adds its byte count to position, so
 * callers can see their offset into the data. length holds the total size when the source is a
 * byte array or another instance of this class, and -1 otherwise. Integers are built by hand from
 * single-byte reads, so byteOrder decides the layout; it starts big-endian and can be changed
 * between reads, and floats and doubles go through those readers. mark, reset and skipBytes throw,
 * and readLine only logs and returns null.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedInputStream extends InputStream implements DataInput
{
    /**
     * Scratch space for skipFully, allocated at 8192 bytes the first time skip() makes no progress
     * and reused after that.
     */
    public byte[] buffer;
    /**
     * Consulted by readShort, readUnsignedShort, readInt and readLong, and through them by
     * readFloat and readDouble; a null here matches neither branch and reaches Checks.failOn.
     */
    public ByteOrder byteOrder;
    public final DataInputStream input;
    /**
     * Set only by the constructors; reads and skips never change it.
     */
    public int length;
    /**
     * Running count of consumed bytes; most readers add their fixed width before reading.
     */
    public int position;
    
    public ByteOrderedInputStream(final InputStream inputStream, final int mode) {
        (this.input = new DataInputStream(inputStream)).mark(0);
        this.position = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        int length;
        // Takes over the known size of a wrapped instance, so stacked wrappers keep it.
        if (inputStream instanceof ByteOrderedInputStream) {
            length = ((ByteOrderedInputStream)inputStream).length;
        }
        else {
            length = -1;
        }
        this.length = length;
    }
    
    public ByteOrderedInputStream(final InputStream inputStream) {
        this(inputStream, 0);
    }
    
    public ByteOrderedInputStream(final byte[] array) {
        this(new ByteArrayInputStream(array), 0);
        // A byte array's size is known, so it replaces the -1 set by the delegated constructor.
        this.length = array.length;
    }
    
    /**
     * Skips exactly byteCount bytes or throws EOFException, looping because skip() may cover fewer
     * bytes than asked. Example: for 10000 bytes, with skip returning 0 each time, it reads 8192
     * and then 1808 bytes into the scratch buffer. position grows by the total only after the loop
     * finishes. A count of zero or less skips nothing.
     */
    public final void skipFully(final int byteCount) throws IOException {
        int skipped = 0;
        while (skipped < byteCount) {
            final int remaining = byteCount - skipped;
            int step = (int) this.input.skip(remaining);
            if (step <= 0) {
                // skip() made no progress; read into a scratch buffer instead
                if (this.buffer == null) {
                    this.buffer = new byte[8192];
                }
                // Each fallback read is capped at the scratch buffer's size.
                final int min = Math.min(8192, remaining);
                step = this.input.read(this.buffer, 0, min);
                if (step == -1) {
                    throw new EOFException("Reached EOF while skipping " + byteCount + " bytes.");
                }
            }
            skipped += step;
        }
        this.position += skipped;
    }
    
    @Override
    public final int available() throws IOException {
        return this.input.available();
    }
    
    @Override
    public final void mark(final int readLimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }
    
    @Override
    public final int read() throws IOException {
        ++this.position;
        return this.input.read();
    }
    
    @Override
    public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
        final int read = this.input.read(buffer, offset, length);
        this.position += read;
        return read;
    }
    
    @Override
    public final boolean readBoolean() throws IOException {
        ++this.position;
        return this.input.readBoolean();
    }
    
    @Override
    public final byte readByte() throws IOException {
        ++this.position;
        // Reads one raw byte so that an end of stream (-1) becomes EOFException instead of being
        // cast to the byte 0xFF.
        final int read = this.input.read();
        if (read < 0) {
            throw new EOFException();
        }
        return (byte)read;
    }
    
    @Override
    public final char readChar() throws IOException {
        this.position += 2;
        // Goes straight to DataInputStream, so chars are always big-endian whatever byteOrder
        // holds.
        return this.input.readChar();
    }
    
    @Override
    public final double readDouble() throws IOException {
        // Reuses readLong, so the double follows byteOrder and position grows by 8 there.
        return Double.longBitsToDouble(this.readLong());
    }
    
    @Override
    public final float readFloat() throws IOException {
        // Reuses readInt, so the float follows byteOrder and position grows by 4 there.
        return Float.intBitsToFloat(this.readInt());
    }
    
    @Override
    public final void readFully(final byte[] array) throws IOException {
        this.position += array.length;
        this.input.readFully(array);
    }
    
    @Override
    public final void readFully(final byte[] buffer, final int offset, final int length) throws IOException {
        this.position += length;
        this.input.readFully(buffer, offset, length);
    }
    
    @Override
    public final int readInt() throws IOException {
        // position grows before the bytes are read, so it already counts all 4 if EOFException
        // follows.
        this.position += 4;
        final InputStream input = this.input;
        final int read = input.read();
        final int read2 = input.read();
        final int read3 = input.read();
        final int read4 = input.read();
        // Each successful read is in 0..255, so the OR is negative only if some read returned -1.
        if ((read | read2 | read3 | read4) < 0) {
            throw new EOFException();
        }
        // Little-endian puts the first byte read lowest. Example: bytes 01 02 03 04 give
        // 0x04030201 here and 0x01020304 big-endian.
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return (read4 << 24) + (read3 << 16) + (read2 << 8) + read;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (read << 24) + (read2 << 16) + (read3 << 8) + read4;
        }
        // Reached only when byteOrder is null; 0 is returned if failOn returns.
        Checks.failOn(this.byteOrder, "Invalid byte order: ");
        return 0;
    }
    
    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }
    
    @Override
    public final long readLong() throws IOException {
        this.position += 8;
        final InputStream input = this.input;
        final int read = input.read();
        final int read2 = input.read();
        final int read3 = input.read();
        final int read4 = input.read();
        final int read5 = input.read();
        final int read6 = input.read();
        final int read7 = input.read();
        final int read8 = input.read();
        if ((read | read2 | read3 | read4 | read5 | read6 | read7 | read8) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shifted by 56 would
            // really be shifted by 24 (56 & 31).
            return ((long)read8 << 56) + ((long)read7 << 48) + ((long)read6 << 40) + ((long)read5 << 32) + ((long)read4 << 24) + ((long)read3 << 16) + ((long)read2 << 8) + read;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((long)read << 56) + ((long)read2 << 48) + ((long)read3 << 40) + ((long)read4 << 32) + ((long)read5 << 24) + ((long)read6 << 16) + ((long)read7 << 8) + read8;
        }
        Checks.failOn(this.byteOrder, "Invalid byte order: ");
        return 0L;
    }
    
    @Override
    public final short readShort() throws IOException {
        this.position += 2;
        final InputStream input = this.input;
        final int read = input.read();
        final int read2 = input.read();
        if ((read | read2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The short cast keeps 16 bits, so bytes FF FF give -1 here; readUnsignedShort gives
            // 65535 for the same bytes.
            return (short)((read2 << 8) + read);
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (short)((read << 8) + read2);
        }
        Checks.failOn(this.byteOrder, "Invalid byte order: ");
        return 0;
    }
    
    @Override
    public final String readUTF() throws IOException {
        // Counts the two-byte length prefix that DataInputStream.readUTF consumes before the
        // string's bytes.
        this.position += 2;
        final String utf = this.input.readUTF();
        // The string's own bytes in modified UTF-8: one each for U+0001..U+007F, two for U+0000
        // and up to U+07FF, three above
        for (int i = 0; i < utf.length(); ++i) {
            final char c = utf.charAt(i);
            this.position += (c >= 1 && c < 0x80) ? 1 : (c < 0x800 ? 2 : 3);
        }
        return utf;
    }
    
    @Override
    public final int readUnsignedByte() throws IOException {
        ++this.position;
        return this.input.readUnsignedByte();
    }
    
    @Override
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        final InputStream input = this.input;
        final int read = input.read();
        final int read2 = input.read();
        if ((read | read2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Same assembly as readShort without the narrowing cast, so the result stays in
            // 0..65535.
            return (read2 << 8) + read;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (read << 8) + read2;
        }
        Checks.failOn(this.byteOrder, "Invalid byte order: ");
        return 0;
    }
    
    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }
    
    @Override
    public final int skipBytes(final int count) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
}
