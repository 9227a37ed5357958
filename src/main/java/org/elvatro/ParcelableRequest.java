package org.elvatro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable whose creator is ParcelableRequestCreator. No code reads a field of it, so it carries
 * none: nothing is written and nothing is read.
 */
public final class ParcelableRequest implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelableRequestCreator();

    public ParcelableRequest(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
