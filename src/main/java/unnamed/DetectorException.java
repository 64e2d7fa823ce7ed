/*
 * Carries only a message.
 */
package unnamed;

public final class DetectorException extends Exception {
	public DetectorException(String message) {
		super(message);
	}
}
