/*
 * Singleton PairConsumer whose accept throws whatever ExceptionRegistry.toThrowable returns for
 * its first argument, ignoring the second; class loading registers three KeyType bindings nested
 * at levels 2 and 3.
 */
package unnamed;

public final class ThrowingPairHandlerC implements PairConsumer
{
    public static final ThrowingPairHandlerC INSTANCE;
    
    static {
        INSTANCE = new ThrowingPairHandlerC();
        ExceptionRegistry.register(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, new ExceptionMapper(1)), 2)), 3)));
    }
    
    @Override
    public final void accept(Object exception, Object second) {
        throw ExceptionRegistry.toThrowable(exception);
    }
}
