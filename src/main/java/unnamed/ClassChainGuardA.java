package unnamed;

/**
 * accept never returns normally; the incoming object is converted by ExceptionRegistry.toThrowable
 * and thrown.
 */
public final class ClassChainGuardA implements PairConsumer {
  public static final ClassChainGuardA INSTANCE = new ClassChainGuardA();

  // Registers the nested exception type chain when the class is loaded.
  static {
    // Depths rise outward from the innermost mapper: 2 around the innermost bind, then 3.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, ExceptionChain.nest(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)), 2)), 3)));
  }

  @Override
  public final void accept(Object exception, Object second) {
    throw ExceptionRegistry.toThrowable(exception);
  }
}
