/*
 * Parses the wire format only to check it and discard it. mergeFrom walks the input tag by tag
 * through a WireReader and skips each field by its wire type, so well-formed input leaves the
 * message unchanged and malformed or truncated input throws MessageParseException. The constructor
 * passes any non-empty info string to Checks.fail.
 */
package unnamed;

/**
 * A message type's layout, made from its info string and the field names and message types beside
 * it. The info string declares the fields the wire format is read into; an empty one declares none,
 * so every field read is unknown and skipped.
 */
public final class MessageLayout {
    private static final int VARINT = 0;
    private static final int FIXED64 = 1;
    private static final int LENGTH_DELIMITED = 2;
    private static final int START_GROUP = 3;
    private static final int END_GROUP = 4;
    private static final int FIXED32 = 5;

    public MessageLayout(MessageBase defaultInstance, String info, Object[] objects) {
        if (!info.isEmpty()) {
            Checks.fail("Layouts that declare fields are not supported");
        }
    }

    /** Reads bytes[offset, limit) into the message; malformed or truncated input fails. */
    public void mergeFrom(MessageBase message, byte[] bytes, int offset, int limit, ExtensionLookup extensions) throws MessageParseException {
        WireReader reader = new WireReader(bytes, offset, limit);
        // The loop stops exactly at limit. A field that would run past limit throws rather than
        // being cut short.
        while (reader.position < limit) {
            int tag = reader.readTag();
            // At top level no group is open, so an end-group tag is an error rather than a field
            // to skip.
            if ((tag & 7) == END_GROUP) {
                throw new MessageParseException("End-group tag outside a group");
            }
            reader.skipField(tag);
        }
    }

    /** Nothing to freeze: the layout declares no field of the message. */
    public void makeImmutable(Object message) {
    }

    /** Reads the wire format from a byte range. */
    private static final class WireReader {
        final byte[] bytes;
        final int limit;
        int position;

        WireReader(byte[] bytes, int offset, int limit) {
            this.bytes = bytes;
            this.position = offset;
            this.limit = limit;
        }

        int readTag() throws MessageParseException {
            long tag = readVarint();
            // Tag 8 is field 1 with wire type 0. Tags below 8 carry field number 0, and values
            // over 32 bits cannot be tags, so both are rejected.
            if ((tag >>> 3) == 0 || tag > 0xFFFFFFFFL) {
                throw new MessageParseException("Invalid tag " + tag);
            }
            return (int) tag;
        }

        void skipField(int tag) throws MessageParseException {
            switch (tag & 7) {
                case VARINT:
                    readVarint();
                    return;
                case FIXED64:
                    skip(8);
                    return;
                case LENGTH_DELIMITED:
                    // The length is read as up to 64 bits. A value above Integer.MAX_VALUE, or one
                    // negative as a long, is rejected before the cast to int.
                    long size = readVarint();
                    if (size < 0 || size > Integer.MAX_VALUE) {
                        throw new MessageParseException("Invalid length " + size);
                    }
                    skip((int) size);
                    return;
                case START_GROUP:
                    // For tag 11 (field 1, start group), the matching end tag is 12. Nested groups
                    // are skipped by recursing through skipField.
                    int endTag = (tag & ~7) | END_GROUP;
                    while (true) {
                        if (this.position >= this.limit) {
                            throw truncated();
                        }
                        int inner = readTag();
                        if ((inner & 7) == END_GROUP) {
                            if (inner != endTag) {
                                throw new MessageParseException("End-group tag does not match its group");
                            }
                            return;
                        }
                        skipField(inner);
                    }
                case FIXED32:
                    skip(4);
                    return;
                default:
                    throw new MessageParseException("Invalid wire type " + (tag & 7));
            }
        }

        private long readVarint() throws MessageParseException {
            long value = 0;
            // Each byte adds its seven low bits, least significant first. For example, bytes 0xAC
            // 0x02 give 0x2C + (2 << 7) = 300. After ten bytes the shift reaches 70 and the loop
            // gives up.
            for (int shift = 0; shift < 64; shift += 7) {
                if (this.position >= this.limit) {
                    throw truncated();
                }
                byte b = this.bytes[this.position++];
                value |= (long) (b & 0x7F) << shift;
                // A signed byte is non-negative exactly when its continuation bit is clear.
                if (b >= 0) {
                    return value;
                }
            }
            throw new MessageParseException("Malformed varint");
        }

        private void skip(int count) throws MessageParseException {
            // Comparing count with limit minus position cannot overflow, as position plus count
            // could.
            if (count > this.limit - this.position) {
                throw truncated();
            }
            this.position += count;
        }

        private static MessageParseException truncated() {
            return new MessageParseException("Input ended in the middle of a field");
        }
    }
}
