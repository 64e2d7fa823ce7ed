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
        ExceptionRegistry.register(ExceptionRegistry.keyHandler(KeyType.class, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz4, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz3, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz2, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz, new Step(1)), 2)), 4)), 5)), 6)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.unexpectedFailure(o);
    }
}
