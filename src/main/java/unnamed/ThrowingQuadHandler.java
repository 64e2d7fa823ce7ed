package unnamed;

public final class ThrowingQuadHandler implements PairConsumer
{
    public static final ThrowingQuadHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingQuadHandler();
        final Class<KeyType> clazz = KeyType.class;
        final Class<KeyType> clazz2 = KeyType.class;
        final Class<KeyType> clazz3 = KeyType.class;
        final Class<KeyType> clazz4 = KeyType.class;
        ExceptionRegistry.register(ExceptionRegistry.bind(KeyType.class, ExceptionChain.nest(ExceptionRegistry.bind(clazz4, ExceptionChain.nest(ExceptionRegistry.bind(clazz3, ExceptionChain.nest(ExceptionRegistry.bind(clazz2, ExceptionChain.nest(ExceptionRegistry.bind(clazz, new ExceptionMapper(1)), 2)), 3)), 4)), 5)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.toThrowable(o);
    }
}
