package unnamed;

/**
 * Ignores the second argument and always throws the error mapped for the first.
 */
public final class ErrorRethrowerA implements PairConsumer {
	public static final ErrorRethrowerA INSTANCE = new ErrorRethrowerA();

	static {
		Class<?> exceptionClass = ExceptionType.class;
		ExceptionRegistry.register(ExceptionRegistry.bind(exceptionClass, new ExceptionMapper(1)));
	}

	@Override
	public void accept(Object o, Object o2) {
		throw ExceptionRegistry.toThrowable(o);
	}
}
