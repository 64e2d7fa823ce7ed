/*
 * The fields keep the last ratio, the last transform and the Surface currently made from the
 * texture. The setters feed onMeasure, which shrinks the measured size to the ratio, and
 * applyTransform, which builds the texture matrix. The listener methods create and release the
 * Surface, hand it to the callback, and reapply the matrix whenever the texture size becomes known
 * or changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * The camera preview: a TextureView that keeps the preview's aspect ratio inside the space it is
 * given, shows the preview transform (mirror, flip, quarter turns), and tells its callback when
 * its surface comes and goes.
 */
public final class AspectPreviewView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * 0 means no ratio has been set yet, and onMeasure then keeps the size it is given.
     */
    public double aspectRatio;
    public int rotationDegrees;
    public boolean mirrored;
    public boolean flipped;
    public SurfaceStateCallback callback;
    public Surface surface;

    public AspectPreviewView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public final void setAspectRatio(double aspectRatio) {
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public final void setTransform(int rotationDegrees, boolean mirrored, boolean flipped) {
        // Only a change by an odd number of quarter turns swaps the shown width and height and
        // needs a relayout: 0 to 90 relayouts, while 90 to 270 does not.
        boolean turned = (rotationDegrees - this.rotationDegrees) % 180 != 0;
        this.rotationDegrees = rotationDegrees;
        this.mirrored = mirrored;
        this.flipped = flipped;
        // Before the first layout the size is 0 and nothing is applied; onSurfaceTextureAvailable
        // applies the matrix later.
        applyTransform(getWidth(), getHeight());
        if (turned) {
            requestLayout();
        }
    }

    /** A callback set while the view already has a surface is told of it at once. */
    public final void setCallback(SurfaceStateCallback callback) {
        this.callback = callback;
        Surface current = this.surface;
        if (callback != null && current != null) {
            callback.surfaceAvailable(current);
        }
    }

    /**
     * The texture is stretched over the view, so the matrix mirrors and flips about the centre
     * and, for a quarter turn, swaps the stretch before rotating.
     */
    public final void applyTransform(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        matrix.postScale(this.mirrored ? -1.0f : 1.0f, this.flipped ? -1.0f : 1.0f, centerX, centerY);
        if (this.rotationDegrees % 180 != 0) {
            // Without this step the rotated texture would keep the view's proportions; for a
            // 400×300 view, x is scaled by 0.75 and y by about 1.33 before the rotation.
            matrix.postScale((float) height / width, (float) width / height, centerX, centerY);
        }
        if (this.rotationDegrees != 0) {
            matrix.postRotate((float) this.rotationDegrees, centerX, centerY);
        }
        setTransform(matrix);
    }

    /** The largest size of the preview's aspect ratio (turned for 90 and 270) that fits the space given. */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        double ratio = this.aspectRatio;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (ratio <= 0.0 || width <= 0 || height <= 0) {
            return;
        }
        // At 90 or 270 degrees the frame is shown turned, so its ratio is inverted.
        if (this.rotationDegrees % 180 != 0) {
            ratio = 1.0 / ratio;
        }
        // The side that would overflow is cut: in a 640×480 space with ratio 1.78, 640 is less
        // than 854, so the height becomes 360.
        if (width < height * ratio) {
            height = Math.max(1, (int) Math.round(width / ratio));
        } else {
            width = Math.max(1, (int) Math.round(height * ratio));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.surface = new Surface(texture);
        applyTransform(width, height);
        SurfaceStateCallback current = this.callback;
        if (current != null) {
            current.surfaceAvailable(this.surface);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyTransform(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Surface gone = this.surface;
        this.surface = null;
        SurfaceStateCallback current = this.callback;
        // The callback hears of the loss before the Surface is released, so it can stop drawing
        // into it first.
        if (gone != null) {
            if (current != null) {
                current.surfaceDestroyed(gone);
            }
            gone.release();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
