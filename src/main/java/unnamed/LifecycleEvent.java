/*
 * Lifecycle stages in forward order, with ON_ANY last as the wildcard.
 */
package unnamed;

/** The events of an Android lifecycle; ON_ANY stands for every one of them. */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
