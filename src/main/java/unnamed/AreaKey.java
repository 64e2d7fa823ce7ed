/*
 * A key function that sorts camera modes by how close their pixel count is to a requested area.
 */
package unnamed;

import com.serenegiant.usb.Size;

import kotlin.jvm.functions.Function1;

/** How far a mode's pixel count lies from the requested area; closer sorts first. */
public final class AreaKey implements Function1 {
    public final long area;

    public AreaKey(long area) {
        this.area = area;
    }

    @Override
    public final Object invoke(Object candidate) {
        Size size = (Size) candidate;
        // The product is taken in long so large sizes cannot overflow; 1280×720 against 307200
        // gives 614400.
        return Math.abs((long) size.width * size.height - this.area);
    }
}
