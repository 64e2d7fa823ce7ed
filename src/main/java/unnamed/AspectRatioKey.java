package unnamed;

import com.serenegiant.usb.Size;

/** How far a mode's aspect ratio (width / height) lies from the requested one; closer sorts first. */
public final class AspectRatioKey implements FrameCallback {
    public final double aspectRatio;

    public AspectRatioKey(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final Object invoke(Object candidate) {
        Size size = (Size) candidate;
        return Math.abs((double) size.width / size.height - this.aspectRatio);
    }
}
