/*
 * Singleton PairConsumer whose accept throws whatever ExceptionRegistry.toThrowable returns for
 * the first argument and ignores the second; loading the class registers four ExceptionType
 * bindings, nested at levels 2, 3 and 4 around an ExceptionMapper(1).
 */
package unnamed;

public final class ThrowingKeyQuadHandler implements PairConsumer
{
    public static final ThrowingKeyQuadHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingKeyQuadHandler();
        ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)), 4)));
    }
    
    @Override
    public final void accept(Object exception, Object second) {
        throw ExceptionRegistry.toThrowable(exception);
    }
}
