package unnamed;

public final class ClassChainGuardG implements PairConsumer {
  public static final ClassChainGuardG INSTANCE = new ClassChainGuardG();

  // Registers the exception type when the class is loaded.
  static {
    // No nest wrapping here; the mapper binds directly to ExceptionType.
    ExceptionRegistry.register(ExceptionRegistry.bind(ExceptionType.class, new ExceptionMapper(1)));
  }

  @Override
  public final void accept(Object exception, Object second) {
    // Always throws.
    throw ExceptionRegistry.toThrowable(exception);
  }
}
