/*
 * Singleton PairConsumer whose accept throws whatever ExceptionRegistry.toThrowable returns for
 * the first argument and ignores the second; loading the class registers five KeyType bindings,
 * nested at levels 2, 4, 5 and 6 around an ExceptionMapper(1).
 */
package unnamed;

public final class ThrowingSextHandler implements PairConsumer
{
    public static final ThrowingSextHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingSextHandler();
        ExceptionRegistry.register(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, new ExceptionMapper(1)), 2)), 4)), 5)), 6)));
    }
    
    @Override
    public final void accept(Object exception, Object second) {
        throw ExceptionRegistry.toThrowable(exception);
    }
}
