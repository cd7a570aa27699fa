package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * An amenity at a location (dining, restroom, lodging, ...): its type id and its display name, as
 * the app config and the location records give them.
 */
public class Amenity implements Parcelable {

    private int type;
    private String name;

    private Amenity(Parcel in) {
        type = in.readInt();
        name = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The name, so lists of amenities read as their labels.
     */
    @NonNull
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
    }

    public static final Creator<Amenity> CREATOR = new Creator<Amenity>() {
        @Override
        public Amenity createFromParcel(Parcel source) {
            return new Amenity(source);
        }

        @Override
        public Amenity[] newArray(int size) {
            return new Amenity[size];
        }
    };
}
