package unnamed;

public final class ThrowingKeyQuadHandler implements PairConsumer
{
    public static final ThrowingKeyQuadHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingKeyQuadHandler();
        final Class<ExceptionType> clazz = ExceptionType.class;
        final Class<ExceptionType> clazz2 = ExceptionType.class;
        final Class<ExceptionType> clazz3 = ExceptionType.class;
        ExceptionRegistry.register(ExceptionRegistry.bind(clazz3, ExceptionChain.nest(ExceptionRegistry.bind(clazz2, ExceptionChain.nest(ExceptionRegistry.bind(clazz, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)), 4)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.toThrowable(o);
    }
}
