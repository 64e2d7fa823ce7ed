package unnamed;

public final class ClassChainGuardE implements PairConsumer {
  public static final ClassChainGuardE INSTANCE = new ClassChainGuardE();

  // Registers the nested exception type chain when the class is loaded.
  static {
    // Eight levels: each nest wraps the next inner bind, with depths rising from 2 at the
    // innermost bind to 9 outermost; all binds use ExceptionType.class.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
            9)));
  }

  @Override
  public final void accept(Object exception, Object second) {
    // Always throws the converted exception; callers never see a normal return.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
