package unnamed;

public final class ThrowingPairHandlerC implements PairConsumer
{
    public static final ThrowingPairHandlerC INSTANCE;
    
    static {
        INSTANCE = new ThrowingPairHandlerC();
        final Class<KeyType> clazz = KeyType.class;
        final Class<KeyType> clazz2 = KeyType.class;
        ExceptionRegistry.register(ExceptionRegistry.keyHandler(clazz2, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(clazz, ExceptionRegistry.withOrder(ExceptionRegistry.keyHandler(KeyType.class, new Step(1)), 2)), 3)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.unexpectedFailure(o);
    }
}
