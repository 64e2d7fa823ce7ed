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
        ExceptionRegistry.register(ExceptionRegistry.keyHandler(KeyType.class, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz4, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz3, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz2, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz, new Step(1)), 2)), 3)), 4)), 5)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.unexpectedFailure(o);
    }
}
