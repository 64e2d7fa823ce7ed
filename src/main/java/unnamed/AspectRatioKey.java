/*
 * A key function that sorts camera modes by how close their width-to-height ratio is to a
 * requested one.
 */
package unnamed;

import com.serenegiant.usb.Size;

import kotlin.jvm.functions.Function1;

/** How far a mode's aspect ratio (width / height) lies from the requested one; closer sorts first. */
public final class AspectRatioKey implements Function1 {
    public final double aspectRatio;

    public AspectRatioKey(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final Object invoke(Object candidate) {
        Size size = (Size) candidate;
        // Division is done in double: 640×480 gives 1.333, and against 1.778 the key is about
        // 0.444.
        return Math.abs((double) size.width / size.height - this.aspectRatio);
    }
}
