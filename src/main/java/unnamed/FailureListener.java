/*
 * Callback that receives the exception of an operation that failed.
 */
package unnamed;

public interface FailureListener {
	void onFailure(Exception error);
}
