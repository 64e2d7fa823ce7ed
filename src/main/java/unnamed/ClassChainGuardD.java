package unnamed;

public final class ClassChainGuardD implements PairConsumer {
  public static final ClassChainGuardD INSTANCE = new ClassChainGuardD();

  // Registers the nested exception type chain when the class is loaded.
  static {
    // One nesting level only: the mapper is wrapped once at depth 2.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)));
  }

  @Override
  public final void accept(Object exception, Object second) {
    // Always throws; this method never returns normally.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
