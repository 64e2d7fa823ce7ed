/*
 * Throws IllegalStateException, with no message, when a required condition is false.
 */
package unnamed;

public final class StateChecks {
	public static void check(boolean state) {
		if (!state)
			throw new IllegalStateException();
	}
}
