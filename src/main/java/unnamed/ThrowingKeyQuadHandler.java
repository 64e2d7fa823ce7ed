package unnamed;

public final class ThrowingKeyQuadHandler implements PairConsumer
{
    public static final ThrowingKeyQuadHandler INSTANCE;
    
    static {
        INSTANCE = new ThrowingKeyQuadHandler();
        final Class<ExceptionType> clazz = ExceptionType.class;
        final Class<ExceptionType> clazz2 = ExceptionType.class;
        final Class<ExceptionType> clazz3 = ExceptionType.class;
        ExceptionRegistry.register(ExceptionRegistry.exceptionHandler(clazz3, Index.withIndex(ExceptionRegistry.exceptionHandler(clazz2, Index.withIndex(ExceptionRegistry.exceptionHandler(clazz, Index.withIndex(ExceptionRegistry.exceptionHandler(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)), 4)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw ExceptionRegistry.unexpectedFailure(o);
    }
}
