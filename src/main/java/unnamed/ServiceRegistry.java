/*
 * Bundles the task runner with the suppliers of app and user info that uploads use.
 */
package unnamed;

import java.util.function.Supplier;

/** What uploads share: the runner and the providers of the app and user info each request carries. */
public final class ServiceRegistry {
    public final TaskRunner taskRunner;
    /**
     * Held as Suppliers, so the info is obtained when it is asked for rather than fixed here.
     */
    public final Supplier appInfoProvider;
    public final Supplier userInfoProvider;

    public ServiceRegistry(TaskRunner taskRunner, Supplier appInfoProvider, Supplier userInfoProvider) {
        this.taskRunner = taskRunner;
        this.appInfoProvider = appInfoProvider;
        this.userInfoProvider = userInfoProvider;
    }
}
