/*
 * The same layout as ParcelEntry: one string written straight to the parcel, with no header.
 */
package unnamed;

import android.os.Parcel;

/** The optional extra of a ParcelableResult. */
public final class ParcelExtra extends ParcelableBase {
    public final String value;

    public ParcelExtra(String value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.value);
    }
}
