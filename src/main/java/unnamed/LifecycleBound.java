package unnamed;

/** An object whose methods marked with OnLifecycle run when its owner's lifecycle moves. */
public interface LifecycleBound {
}
