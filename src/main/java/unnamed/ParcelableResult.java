/*
 * Serializes bundle, items, resultCode and extra into a Parcel as numbered fields 1 to 4, all
 * inside one outer header that is closed last. CREATOR builds instances on the reading side.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends ParcelableBase {
   public static final Parcelable.Creator<ParcelableResult> CREATOR = new IndexedCreator(24);
   public ParcelEntry[] items;
   public ParcelExtra extra;
   public Bundle bundle;
   public int resultCode;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // 20293 is the object header id for the whole parcelable.
      int header = ParcelWriter.beginHeader(parcel, 20293);
      Bundle bundle = this.bundle;
      // Field 1 is left out of the parcel entirely when bundle is null.
      if (bundle != null) {
         int bundleHeader = ParcelWriter.beginHeader(parcel, 1);
         parcel.writeBundle(bundle);
         ParcelWriter.finishHeader(parcel, bundleHeader);
      }

      ParcelWriter.writeTypedArray(parcel, 2, this.items, flags);
      int resultCode = this.resultCode;
      // Field 3's header is written by hand, followed directly by the int.
      ParcelWriter.writeFieldHeader(parcel, 3, 4);
      parcel.writeInt(resultCode);
      ParcelWriter.writeParcelable(parcel, 4, this.extra, flags);
      // Closes the outer header opened first, after every field has been written.
      ParcelWriter.finishHeader(parcel, header);
   }
}
