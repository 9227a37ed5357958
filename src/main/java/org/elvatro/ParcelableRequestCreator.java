/*
 * Parcelable.Creator that rebuilds a ParcelableRequest through its Parcel constructor and
 * allocates ParcelableRequest arrays of the requested size.
 */
package org.elvatro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new ParcelableRequest(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ParcelableRequest[size];
   }
}
