/*
 * beginHeader and finishHeader bracket one field. beginHeader reserves a length slot, and
 * finishHeader fills it once the payload's end is known. The two calls must wrap exactly that one
 * field's writes, with no repositioning in between.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes numbered fields, each behind a header int that holds the field id in its low 16 bits.
 * A payload shorter than 0xFFFF bytes has its length in the high 16 bits; a longer one, or one
 * whose length is not known yet, has 0xFFFF there and its length in the int that follows.
 * A null array or parcelable writes no field at all.
 */
public final class ParcelWriter {
    static final int LONG_SIZE = 0xFFFF0000;

    private ParcelWriter() {
    }

    /** Opens a field of unknown length; returns where its payload starts, for finishHeader. */
    public static int beginHeader(Parcel parcel, int id) {
        // For id 3 at position 100, this writes 0xFFFF0003 at 100 and a zero placeholder at 104,
        // and returns 108.
        parcel.writeInt(LONG_SIZE | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the length of everything written since beginHeader returned start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is beginHeader's placeholder. The position is then set back to the end, so
        // later writes append.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        // Size 100 with id 3 packs into the single int 0x00640003. Size 0xFFFF itself takes the
        // long form, because that value is the marker. The id must fit in 16 bits or it spills
        // into the size half.
        if (size >= 0xFFFF) {
            parcel.writeInt(LONG_SIZE | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** The count, then for each item 0 for null or 1 followed by the item itself. */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] items, int flags) {
        if (items == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeInt(items.length);
        for (Parcelable item : items) {
            if (item == null) {
                // The 0 or 1 marker lets a reader tell a null slot from an item, which keeps the
                // count and the indexes aligned.
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                item.writeToParcel(parcel, flags);
            }
        }
        finishHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }
}
