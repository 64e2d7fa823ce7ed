/*
 * A base parcelable whose describeContents always reports no special contents.
 */
package unnamed;

import android.os.Parcelable;

/** A parcelable that holds no file descriptors. */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
