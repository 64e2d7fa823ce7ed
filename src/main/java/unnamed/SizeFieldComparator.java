/*
 * Sorts camera modes in descending order of a single field chosen by kind.
 */
package unnamed;

import com.serenegiant.usb.Size;

import java.util.Comparator;

/**
 * Orders camera modes by one field, chosen by kind: 0 width, 1 height, 2 type, 3 frame rate. Larger
 * values come first, so the biggest and fastest modes lead the list.
 */
public final class SizeFieldComparator implements Comparator {
    public final int kind;

    public SizeFieldComparator(int kind) {
        this.kind = kind;
    }

    /**
     * Shared by compare; an unknown kind throws UnmatchedBranchException.
     */
    public static int field(Size size, int kind) {
        switch (kind) {
            case 0:
                return size.width;
            case 1:
                return size.height;
            case 2:
                return size.type;
            case 3:
                return size.fps;
            default:
                throw new UnmatchedBranchException();
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped to get descending order. For example, widths 640 and 1920 give
        // Integer.compare(1920, 640) = 1, so 1920 sorts first. Integer.compare avoids the overflow
        // that subtracting the two values could cause.
        return Integer.compare(field((Size) second, this.kind), field((Size) first, this.kind));
    }
}
