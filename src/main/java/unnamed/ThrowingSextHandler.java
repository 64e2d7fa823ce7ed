package unnamed;

public final class ThrowingSextHandler implements PairConsumer
{
    public static final ThrowingSextHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingSextHandler();
        final Class<KeyType> clazz = KeyType.class;
        final Class<KeyType> clazz2 = KeyType.class;
        final Class<KeyType> clazz3 = KeyType.class;
        final Class<KeyType> clazz4 = KeyType.class;
        ExceptionRegistry.register(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(clazz4, ExceptionChain.nest(ExceptionRegistry.bind(clazz3, ExceptionChain.nest(ExceptionRegistry.bind(clazz2, ExceptionChain.nest(ExceptionRegistry.bind(clazz, new ExceptionMapper(1)), 2)), 4)), 5)), 6)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.toThrowable(o);
    }
}
