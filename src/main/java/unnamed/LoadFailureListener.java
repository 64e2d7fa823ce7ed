/*
 * A shared failure listener that logs a failed model preload and does nothing more.
 */
package unnamed;

public final class LoadFailureListener implements FailureListener {
	public static final LoadFailureListener INSTANCE = new LoadFailureListener();

	@Override
	public void onFailure(Exception error) {
		MobileVisionBase.logger.e("Error preloading model resource", error);
	}
}
