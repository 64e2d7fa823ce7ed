/*
 * A parcelable string item. It writes only the raw string, with no field header around it.
 */
package unnamed;

import android.os.Parcel;

/** One item of a ParcelableResult. */
public final class ParcelEntry extends ParcelableBase {
    public final String value;

    public ParcelEntry(String value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.value);
    }
}
