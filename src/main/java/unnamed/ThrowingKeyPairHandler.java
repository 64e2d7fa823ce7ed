/*
 * Singleton PairConsumer whose accept throws whatever ExceptionRegistry.toThrowable returns for
 * the first argument and ignores the second; loading the class registers three ExceptionType
 * bindings, nested at levels 2 and 3.
 */
package unnamed;

public final class ThrowingKeyPairHandler implements PairConsumer
{
    public static final ThrowingKeyPairHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingKeyPairHandler();
        ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)));
    }
    
    @Override
    public final void accept(Object exception, Object second) {
        throw ExceptionRegistry.toThrowable(exception);
    }
}
