/*
 * Listens to a segmentation task for both failure and completion, and releases the frame only on
 * failure or cancellation.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Frees a captured frame whose segmentation failed or was cancelled, clears processing and
 * schedules the next frame. A successful segmentation leaves the frame to MaskResultHandler.
 */
public final class FrameCleanup implements FailureListener, CompleteListener {
	public final Bitmap bitmap;
	public final CameraMaskView view;

	public FrameCleanup(Bitmap bitmap, CameraMaskView view) {
		this.bitmap = bitmap;
		this.view = view;
	}

	@Override
	public void onFailure(Exception error) {
		release();
	}

	@Override
	public void onComplete(ResultTask task) {
		if (task.isCanceled())
			release();
	}

	/**
	 * Recycling makes the bitmap unusable afterwards, which is why an uncancelled completion
	 * leaves it alone for the result handler.
	 */
	private void release() {
		this.bitmap.recycle();
		this.view.processing = false;
		CameraMaskView.scheduleFrame(this.view);
	}
}
