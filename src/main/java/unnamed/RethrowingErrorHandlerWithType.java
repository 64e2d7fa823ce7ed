package unnamed;

public final class RethrowingErrorHandlerWithType implements ObjectPairConsumer {
	public static final RethrowingErrorHandlerWithType INSTANCE = new RethrowingErrorHandlerWithType();

	static {
		Class<ExceptionType> exceptionTypeClass = ExceptionType.class;
		// Registers an ExceptionType mapper that wraps a second ExceptionType mapper tagged with
		// index 2.
		ExceptionRegistry.register(ExceptionRegistry.createMapper(ExceptionType.class, Index.withIndex(ExceptionRegistry.createMapper(exceptionTypeClass, new ExceptionMapper(1)), 2)));
	}

	@Override
	public final void accept(Object exception, Object config) {
		throw ExceptionRegistry.translate(exception);
	}
}
