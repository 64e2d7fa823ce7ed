package unnamed;

public final class ClassChainGuardI implements PairConsumer {
  public static final ClassChainGuardI INSTANCE = new ClassChainGuardI();

  // Registers the nested exception type chain when the class is loaded.
  static {
    // Four levels, depths rising from 2 at the innermost bind to 5 outermost; all binds use
    // ExceptionType.class.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void accept(Object exception, Object second) {
    // Always throws; never returns normally.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
