package unnamed;

public final class ClassChainGuardF implements PairConsumer {
  public static final ClassChainGuardF INSTANCE = new ClassChainGuardF();

  // Registers the nested exception type chain when the class is loaded.
  static {
    // Ten levels: each nest wraps the next inner bind, with depths rising from 2 at the
    // innermost bind to 11 outermost; all binds use ExceptionType.class.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
            9)), 10)), 11)));
  }

  @Override
  public final void accept(Object exception, Object second) {
    // Always throws the converted exception; callers never see a normal return.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
