package unnamed;

public final class ClassChainGuardD implements PairConsumer {
  public static final ClassChainGuardD INSTANCE = new ClassChainGuardD();

  // Registers the nested exception type chain when the class is loaded.
  static {
    Class<ExceptionType> level1Type = ExceptionType.class;
    // One nesting level only: the mapper is wrapped once at depth 2.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(level1Type, new ExceptionMapper(1)), 2)));
  }

  @Override
  public final void accept(Object exception, Object epoch) {
    // Always throws; this method never returns normally.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
