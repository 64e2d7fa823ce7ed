package unnamed;

/**
 * Like ErrorRethrowerA, but registers a mapping nested through ExceptionChain.nest at depth 2.
 */
public final class ErrorRethrowerB implements PairConsumer {
	public static final ErrorRethrowerB INSTANCE = new ErrorRethrowerB();

	static {
		Class<?> exceptionClass = ExceptionType.class;
		ExceptionRegistry.register(ExceptionRegistry.bind(exceptionClass, ExceptionChain.nest(ExceptionRegistry.bind(exceptionClass, new ExceptionMapper(1)), 2)));
	}

	@Override
	public void accept(Object o, Object o2) {
		throw ExceptionRegistry.toThrowable(o);
	}
}
