/*
 * Throws whatever ExceptionRegistry.toThrowable makes of the given exception; loading the class
 * registers an ExceptionType mapper first.
 */
package unnamed;

public final class RethrowingErrorHandler implements PairConsumer {
	public static final RethrowingErrorHandler INSTANCE = new RethrowingErrorHandler();

	static {
		ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)));
	}

	@Override
	public final void accept(Object exception, Object config) {
		throw ExceptionRegistry.toThrowable(exception);
	}
}
