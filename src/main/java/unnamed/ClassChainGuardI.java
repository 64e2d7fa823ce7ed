package unnamed;

public final class ClassChainGuardI implements PairConsumer {
  public static final ClassChainGuardI INSTANCE = new ClassChainGuardI();

  // Registers the nested exception type chain when the class is loaded.
  static {
    Class<ExceptionType> level1Type = ExceptionType.class;
    Class<ExceptionType> level2Type = ExceptionType.class;
    Class<ExceptionType> level3Type = ExceptionType.class;
    Class<ExceptionType> level4Type = ExceptionType.class;
    // Four levels, depths rising from 2 at level1 to 5 outermost; all binds use
    // ExceptionType.class.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(level4Type, ExceptionChain.nest(ExceptionRegistry.bind(level3Type, ExceptionChain.nest(ExceptionRegistry.bind(level2Type, ExceptionChain.nest(ExceptionRegistry.bind(level1Type, new ExceptionMapper(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void accept(Object exception, Object epoch) {
    // Always throws; never returns normally.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
