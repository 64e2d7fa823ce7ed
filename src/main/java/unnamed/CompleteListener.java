/*
 * Receives a ResultTask once it has completed.
 */
package unnamed;

public interface CompleteListener {
	void onComplete(ResultTask task);
}
