/*
 * Gives a sort key: how far a camera mode is from the requested one, by frame rate or by frame
 * type.
 */
package unnamed;

import com.serenegiant.usb.Size;

import kotlin.jvm.functions.Function1;

/**
 * How far a mode lies from the requested one in one respect, chosen by kind: 0 the frame rate
 * (distance to the nearest rate the mode offers), 1 the frame type (0 when it is the requested
 * type, else 1). Closer sorts first.
 */
public final class SizeDistanceKey implements Function1 {
    public final Size requested;
    public final int kind;

    public SizeDistanceKey(Size requested, int kind) {
        this.requested = requested;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object candidate) {
        Size size = (Size) candidate;
        switch (this.kind) {
            case 0: {
                // Starts from the mode's own fps, then takes the nearest rate in fpsList, if there
                // is one. For example, a request of 30 against fps 15 with list [15, 25, 30] gives
                // 0.
                int distance = Math.abs(size.fps - this.requested.fps);
                if (size.fpsList != null) {
                    for (Integer fps : size.fpsList) {
                        distance = Math.min(distance, Math.abs(fps - this.requested.fps));
                    }
                }
                return distance;
            }
            case 1:
                // Only an exact type match scores 0, so matching modes sort ahead of all others.
                return size.type == this.requested.type ? 0 : 1;
            default:
                throw new UnmatchedBranchException();
        }
    }
}
