package unnamed;

/**
 * Like ErrorRethrowerA, but registers a mapping nested through ExceptionChain.nest at depth 2.
 */
public final class ErrorRethrowerB implements PairConsumer {
	public static final ErrorRethrowerB INSTANCE = new ErrorRethrowerB();

	static {
		ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)));
	}

	@Override
	public void accept(Object exception, Object second) {
		throw ExceptionRegistry.toThrowable(exception);
	}
}
