/*
 * Singleton PairConsumer whose accept throws whatever ExceptionRegistry.toThrowable returns for
 * the first argument and ignores the second; loading the class registers five KeyType bindings,
 * nested at levels 2, 3, 4 and 5 around an ExceptionMapper(1).
 */
package unnamed;

public final class ThrowingQuadHandler implements PairConsumer
{
    public static final ThrowingQuadHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingQuadHandler();
        ExceptionRegistry.register(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, new ExceptionMapper(1)), 2)), 3)), 4)), 5)));
    }
    
    @Override
    public final void accept(Object exception, Object second) {
        throw ExceptionRegistry.toThrowable(exception);
    }
}
