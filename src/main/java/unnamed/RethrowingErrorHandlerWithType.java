/*
 * Throws the ExceptionRegistry conversion of the given exception and ignores config. Loading the
 * class registers an ExceptionType binding whose mapper is nested through ExceptionChain.nest with
 * 2.
 */
package unnamed;

public final class RethrowingErrorHandlerWithType implements PairConsumer {
	public static final RethrowingErrorHandlerWithType INSTANCE = new RethrowingErrorHandlerWithType();

	static {
		Class<ExceptionType> exceptionTypeClass = ExceptionType.class;
		ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(exceptionTypeClass, new ExceptionMapper(1)), 2)));
	}

	@Override
	public final void accept(Object exception, Object config) {
		throw ExceptionRegistry.toThrowable(exception);
	}
}
