/*
 * Pairs a location with an alert id and a type code and passes them between Android components as
 * a Parcelable. The only constructor is private and used by CREATOR, and it reads the location, id
 * and type in the order writeToParcel writes them.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PSLocationAlert implements Parcelable {

    /**
     * Codes stored in type; nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_ACTIVITY = 3;
    public static final int TYPE_AVAILABLE = 4;
    public static final int TYPE_IN_USE = 2;
    public static final int TYPE_OFFLINE = 1;
    public static final int TYPE_UNKNOWN = 0;
    public static final Creator<PSLocationAlert> CREATOR = new Creator<PSLocationAlert>() {
        @Override
        public PSLocationAlert createFromParcel(final Parcel source) {
            return new PSLocationAlert(source);
        }

        @Override
        public PSLocationAlert[] newArray(final int size) {
            return new PSLocationAlert[size];
        }
    };
    private PSLocation location;
    private int id;
    private int type;

    private PSLocationAlert(final Parcel in) {
        this.location = in.readParcelable(PSLocation.class.getClassLoader());
        this.id = in.readInt();
        this.type = in.readInt();
    }

    public int getId() {
        return id;
    }

    public PSLocation getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLocation(final PSLocation location) {
        this.location = location;
    }

    public void setType(final int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes the nested location with flags 0 rather than the flags passed in, then the two
        // ints in the order the constructor reads them.
        dest.writeParcelable(this.location, 0);
        dest.writeInt(this.id);
        dest.writeInt(this.type);
    }
}
