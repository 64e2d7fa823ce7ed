/*
 * Adds one tie-break key on top of an existing comparator. Wrapping instances inside each other
 * builds a sort over several keys, where earlier comparators win.
 */
package unnamed;

import com.serenegiant.usb.Size;

import java.util.Comparator;

/**
 * Orders camera modes by an earlier comparator, and where that one finds them equal, by one more
 * field, larger first. kind picks that field: 0 height, 1 type, 2 frame rate.
 */
public final class ChainedSizeComparator implements Comparator {
    public final Comparator first;
    public final int kind;

    public ChainedSizeComparator(Comparator first, int kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public final int compare(Object one, Object other) {
        // A decision by the earlier comparator is final. The extra field is consulted only on a
        // tie.
        int comparison = this.first.compare(one, other);
        if (comparison != 0) {
            return comparison;
        }
        // The field number handed to SizeFieldComparator.field is kind plus one.
        int field = this.kind + 1;
        // The arguments are swapped to sort in descending order. With heights 720 and 1080,
        // compare(720 mode, 1080 mode) is positive, so the 1080 mode comes first.
        return Integer.compare(SizeFieldComparator.field((Size) other, field), SizeFieldComparator.field((Size) one, field));
    }
}
