/*
 * Drives the rethrowing handlers through PairConsumer.accept with nested exception chains and
 * checks which Throwable escapes. When the wrapper types match a handler's chain depth by depth,
 * it throws the innermost cause, even a checked one. A value that fails to match is thrown
 * unchanged, and a value that is not a Throwable becomes an IllegalStateException.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import org.junit.Test;

public class LibraryRethrowerTest {
    /**
     * Sets the cause and returns the wrapper, so chains can be nested inline with the innermost
     * call first.
     */
    private static <T extends Throwable> T wrap(T wrapper, Throwable cause) {
        wrapper.initCause(cause);
        return wrapper;
    }

    /**
     * Returns whatever accept throws; these tests never look at the second argument.
     */
    private static Throwable thrownBy(PairConsumer consumer, Object value) {
        try {
            consumer.accept(value, "ignored");
        } catch (Throwable thrown) {
            return thrown;
        }
        fail("accept returned normally");
        // Never reached, since fail throws; it only gives every path a return.
        return null;
    }

    @Test
    public void guardUnwrapsItsRegisteredChainEvenToACheckedCause() {
        IOException root = new IOException("disk");
        // Three ExceptionType wrappers surround a checked IOException, and the guard throws that
        // root itself.
        Object wrapped = wrap(new ExceptionType(), wrap(new ExceptionType(), wrap(new ExceptionType(), root)));
        assertSame(root, thrownBy(ClassChainGuardA.INSTANCE, wrapped));
    }

    @Test
    public void skippedDepthTakesAWrapperOfAnyType() {
        // ThrowingSextHandler binds KeyType at depths 6, 5, 4, 2 and 1; depth 3 is left open.
        IllegalStateException root = new IllegalStateException("root");
        Throwable inner = wrap(new KeyType(), wrap(new KeyType(), root));
        // From the outside in: three KeyType wrappers, a plain RuntimeException at the open depth,
        // then two more KeyType wrappers around the root.
        Object wrapped = wrap(new KeyType(), wrap(new KeyType(), wrap(new KeyType(), wrap(new RuntimeException("any"), inner))));
        assertSame(root, thrownBy(ThrowingSextHandler.INSTANCE, wrapped));
    }

    @Test
    public void valuesNoChainFitsAreThrownAsTheyAreAndNonThrowablesFail() {
        // A type no chain starts with.
        IllegalArgumentException error = new IllegalArgumentException("bad");
        assertSame(error, thrownBy(ErrorRethrowerA.INSTANCE, error));
        // A wrong type at a bound depth.
        KeyType mismatched = wrap(new KeyType(), wrap(new RuntimeException("not a key"), wrap(new KeyType(), new IllegalStateException())));
        // The RuntimeException sits where this handler requires a KeyType, so the whole value
        // comes back as it was passed in.
        assertSame(mismatched, thrownBy(ThrowingPairHandlerA.INSTANCE, mismatched));
        // Fewer levels than the chain has.
        ExceptionType shallow = new ExceptionType();
        assertSame(shallow, thrownBy(RethrowingErrorHandler.INSTANCE, shallow));
        Throwable notThrowable = thrownBy(ClassChainGuardG.INSTANCE, "text");
        assertTrue(notThrowable instanceof IllegalStateException);
        // The message carries the rejected value's text.
        assertTrue(notThrowable.getMessage().contains("text"));
    }
}
