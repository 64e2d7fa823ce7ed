package unnamed;

public final class ClassChainGuardH implements PairConsumer {
  public static final ClassChainGuardH INSTANCE = new ClassChainGuardH();

  // Registers the nested exception type chain when the class is loaded.
  static {
    Class<ExceptionType> level1Type = ExceptionType.class;
    Class<ExceptionType> level2Type = ExceptionType.class;
    Class<ExceptionType> level3Type = ExceptionType.class;
    Class<ExceptionType> level4Type = ExceptionType.class;
    Class<ExceptionType> level5Type = ExceptionType.class;
    Class<ExceptionType> level6Type = ExceptionType.class;
    Class<ExceptionType> level7Type = ExceptionType.class;
    // Seven levels: each nest wraps the next inner bind, with depths rising from 2 at level1 to 8
    // outermost. All level variables hold ExceptionType.class.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class,
            ExceptionChain.nest(ExceptionRegistry.bind(level7Type,
            ExceptionChain.nest(ExceptionRegistry.bind(level6Type,
            ExceptionChain.nest(ExceptionRegistry.bind(level5Type,
            ExceptionChain.nest(ExceptionRegistry.bind(level4Type, ExceptionChain.nest(ExceptionRegistry.bind(level3Type, ExceptionChain.nest(ExceptionRegistry.bind(level2Type, ExceptionChain.nest(ExceptionRegistry.bind(level1Type, new ExceptionMapper(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
  }

  @Override
  public final void accept(Object exception, Object epoch) {
    // Always throws the converted exception; callers never see a normal return.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
