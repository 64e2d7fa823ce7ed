package unnamed;

/**
 * Like ErrorRethrowerA, but registers a mapping nested through Index.of with 2.
 */
public final class ErrorRethrowerB implements PairConsumer {
	public static final ErrorRethrowerB INSTANCE = new ErrorRethrowerB();

	static {
		Class<?> exceptionClass = ExceptionType.class;
		ExceptionRegistry.register(ExceptionRegistry.mapping(exceptionClass, Index.of(ExceptionRegistry.mapping(exceptionClass, new ExceptionMapper(1)), 2)));
	}

	@Override
	public void accept(Object o, Object o2) {
		throw ExceptionRegistry.errorFor(o);
	}
}
