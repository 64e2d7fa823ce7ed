package unnamed;

/**
 * Identical to ErrorRethrowerA; registration runs once, when the class is initialized.
 */
public final class ErrorRethrowerC implements PairConsumer {
	public static final ErrorRethrowerC INSTANCE = new ErrorRethrowerC();

	static {
		Class<?> exceptionClass = ExceptionType.class;
		ExceptionRegistry.register(ExceptionRegistry.bind(exceptionClass, new ExceptionMapper(1)));
	}

	@Override
	public void accept(Object o, Object o2) {
		throw ExceptionRegistry.toThrowable(o);
	}
}
