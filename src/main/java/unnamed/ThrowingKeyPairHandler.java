package unnamed;

public final class ThrowingKeyPairHandler implements PairConsumer
{
    public static final ThrowingKeyPairHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingKeyPairHandler();
        final Class<ExceptionType> clazz = ExceptionType.class;
        final Class<ExceptionType> clazz2 = ExceptionType.class;
        ExceptionRegistry.register(ExceptionRegistry.bind(clazz2, ExceptionChain.nest(ExceptionRegistry.bind(clazz, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.toThrowable(o);
    }
}
