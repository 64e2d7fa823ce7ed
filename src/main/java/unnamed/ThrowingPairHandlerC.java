package unnamed;

public final class ThrowingPairHandlerC implements PairConsumer
{
    public static final ThrowingPairHandlerC INSTANCE;
    
    static {
        INSTANCE = new ThrowingPairHandlerC();
        final Class<KeyType> clazz = KeyType.class;
        final Class<KeyType> clazz2 = KeyType.class;
        ExceptionRegistry.register(ExceptionRegistry.bind(clazz2, ExceptionChain.nest(ExceptionRegistry.bind(clazz, ExceptionChain.nest(ExceptionRegistry.bind(KeyType.class, new ExceptionMapper(1)), 2)), 3)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.toThrowable(o);
    }
}
