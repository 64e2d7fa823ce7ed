package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared helpers, through the first-commit classes that call them. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    @Test
    public void keyValuePairEqualityComparesKeyThenValueWithNulls() {
        assertEquals(new KeyValuePair("width", 640), new KeyValuePair("width", 640));
        assertEquals(new KeyValuePair(null, null), new KeyValuePair(null, null));
        assertNotEquals(new KeyValuePair("width", 640), new KeyValuePair("height", 640));
        assertNotEquals(new KeyValuePair("width", null), new KeyValuePair("width", 640));
        assertNotEquals(new KeyValuePair(null, 640), new KeyValuePair("width", 640));
        assertEquals(67, new KeyValuePair(new FixedHash(2), new FixedHash(5)).hashCode());
        assertEquals("(width, 640)", new KeyValuePair("width", 640).toString());
    }

    @Test
    public void contextWriterOpensOnceAndEscapes() {
        ContextWriter writer = new ContextWriter(new StringBuilder("failed"));
        writer.appendEntry(null, "id");
        writer.appendEntry(42, "count");
        writer.appendEntry("a\"b\\c\td\ne\rf\u0001", "text");
        assertEquals("failed [CONTEXT id=true count=42 text=\"a\\\"b\\\\c\\td\\ne\\rf\uFFFD\"",
                writer.builder.toString());

        ContextWriter multiline = new ContextWriter(new StringBuilder("line one\nline two"));
        multiline.appendEntry(1.5, "ratio");
        assertEquals("line one\nline two\n[CONTEXT ratio=1.5", multiline.builder.toString());
    }

    @Test
    public void byteOrderedInputStreamReadsBothOrders() throws IOException {
        byte[] bytes = {0x01, 0x02, 0x03, 0x04, (byte) 0xFF, (byte) 0xFE, 1, 2, 3, 4, 5, 6, 7, 8};
        ByteOrderedInputStream big = new ByteOrderedInputStream(bytes);
        assertEquals(0x01020304, big.readInt());
        assertEquals(0xFFFE, big.readUnsignedShort());
        assertEquals(0x0102030405060708L, big.readLong());
        assertEquals(14, big.position);

        ByteOrderedInputStream little = new ByteOrderedInputStream(bytes);
        little.byteOrder = ByteOrder.LITTLE_ENDIAN;
        assertEquals(0x04030201, little.readInt());
        assertEquals((short) 0xFEFF, little.readShort());
        assertEquals(0x0807060504030201L, little.readLong());
        assertThrows(java.io.EOFException.class, little::readInt);

        ByteOrderedInputStream unknown = new ByteOrderedInputStream(bytes);
        unknown.byteOrder = null;
        IllegalStateException error = assertThrows(IllegalStateException.class, unknown::readInt);
        assertEquals("Invalid byte order: null", error.getMessage());
    }

    @Test
    public void logResponseParsesNumberOrStringAndRejectsMissingField() throws IOException {
        assertEquals(new LogResponse(3000), parse("{\"status\": {\"a\": [1, 2]}, \"nextRequestWaitMillis\": 3000}"));
        assertEquals(new LogResponse(45), parse("{\"nextRequestWaitMillis\": \"45\"}"));
        assertThrows(NumberFormatException.class, () -> parse("{\"nextRequestWaitMillis\": \"soon\"}"));
        IOException missing = assertThrows(IOException.class, () -> parse("{\"other\": 1}"));
        assertEquals("Response is missing nextRequestWaitMillis field.", missing.getMessage());
        assertEquals(1000006, new LogResponse(5).hashCode());
    }

    private static BufferedReader reader(String json) {
        return new BufferedReader(new StringReader(json));
    }

    private static LogResponse parse(String json) throws IOException {
        return LogResponse.parse(reader(json));
    }

    private static final class FixedHash {
        private final int hash;

        FixedHash(int hash) {
            this.hash = hash;
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }
}
