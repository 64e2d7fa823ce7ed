/*
 * Holds one shared TaskExecutor, created when this class is first loaded.
 */
package unnamed;

public final class TaskExecutors {
	public static final TaskExecutor DEFAULT = new TaskExecutor();
}
