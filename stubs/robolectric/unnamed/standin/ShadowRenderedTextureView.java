// Stand-in for the GPU renderer behind TextureView, which Robolectric does not have: a TextureView
// that is attached and has a size gets its SurfaceTexture (and its listener is told, as after the
// first hardware draw), getBitmap(w, h) answers with a bitmap of its own: the last frame the camera
// stand-in (com.herohan.uvcapp.StandInCameras) drew into a surface made from that SurfaceTexture,
// scaled to w x h, and drawing the view (screenshots) draws that frame through the view's transform.
// Registered in src/test/resources/robolectric.properties for the tests and the host example.
package unnamed.standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.herohan.uvcapp.StandInCameras;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowRenderedTextureView extends ShadowTextureView {
    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, realView).onAttachedToWindow();
        makeAvailable();
    }

    @Implementation
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        reflector(TextureViewReflector.class, realView).onSizeChanged(width, height, oldWidth, oldHeight);
        makeAvailable();
    }

    /**
     * The platform creates the SurfaceTexture with the hardware layer on the first hardware draw.
     * Here it comes on attach, or on the first size change that leaves the view attached with a
     * nonzero size, and only once per view, since an existing surface stops it.
     */
    private void makeAvailable() {
        TextureView view = (TextureView) realView;
        TextureViewReflector fields = reflector(TextureViewReflector.class, view);
        int width = view.getWidth();
        int height = view.getHeight();
        if (!view.isAttachedToWindow() || width <= 0 || height <= 0 || fields.getSurface() != null) {
            return;
        }
        SurfaceTexture texture = new SurfaceTexture(false);
        texture.setDefaultBufferSize(width, height);
        fields.setSurface(texture);
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        if (listener != null) {
            listener.onSurfaceTextureAvailable(texture, width, height);
        }
    }

    /** The last frame drawn into a surface of this view's SurfaceTexture, or null. */
    private Bitmap frame() {
        SurfaceTexture texture = ((TextureView) realView).getSurfaceTexture();
        if (texture == null) {
            return null;
        }
        for (Object surface : StandInCameras.drawnSurfaces()) {
            if (surface instanceof Surface && ShadowRenderedSurface.textureOf((Surface) surface) == texture) {
                return StandInCameras.lastFrame(surface);
            }
        }
        return null;
    }

    @Implementation
    public Bitmap getBitmap(int width, int height) {
        if (!((TextureView) realView).isAvailable() || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap frame = frame();
        if (frame == null) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // At the frame's own size createScaledBitmap answers the frame itself: hand out a copy
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
        return scaled == frame ? frame.copy(Bitmap.Config.ARGB_8888, true) : scaled;
    }

    @Implementation
    protected void draw(Canvas canvas) {
        // The platform draws nothing for a TextureView on a canvas that is not
        // hardware-accelerated. Here the last frame is stretched to the view's bounds under its
        // transform, and nothing is drawn before a frame exists.
        TextureView view = (TextureView) realView;
        Bitmap frame = frame();
        if (frame == null) {
            return;
        }
        int save = canvas.save();
        canvas.concat(view.getTransform(null));
        canvas.drawBitmap(frame, null, new Rect(0, 0, view.getWidth(), view.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restoreToCount(save);
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();

        @Direct
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

        @Accessor("mSurface")
        SurfaceTexture getSurface();

        @Accessor("mSurface")
        void setSurface(SurfaceTexture surface);
    }
}
