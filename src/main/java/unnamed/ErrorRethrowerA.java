/*
 * Registers an exception mapping when the class loads; accept rethrows its first argument as a
 * Throwable and ignores the second.
 */
package unnamed;

public final class ErrorRethrowerA implements PairConsumer {
	public static final ErrorRethrowerA INSTANCE = new ErrorRethrowerA();

	static {
		ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)));
	}

	@Override
	public void accept(Object exception, Object second) {
		throw ExceptionRegistry.toThrowable(exception);
	}
}
