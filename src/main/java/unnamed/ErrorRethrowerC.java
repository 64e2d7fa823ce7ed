/*
 * Loading the class registers an exception mapping; accept converts its first argument to a
 * Throwable and throws it, leaving the second argument unused.
 */
package unnamed;

public final class ErrorRethrowerC implements PairConsumer {
	public static final ErrorRethrowerC INSTANCE = new ErrorRethrowerC();

	static {
		ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)));
	}

	@Override
	public void accept(Object exception, Object second) {
		throw ExceptionRegistry.toThrowable(exception);
	}
}
