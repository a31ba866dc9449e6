/*
 * Parcelable that holds no state: nothing is written to the parcel, and CREATOR rebuilds an empty
 * instance through the private constructor.
 */
package com.mivorio.dev855688.app977562;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            // Reads nothing, matching the empty writeToParcel.
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
