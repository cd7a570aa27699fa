/*
 * Holds a named list of outlets and passes it through a Parcel, writing the name and then the
 * list, with each Outlet carried by its own writeToParcel and CREATOR.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OutletConfiguration implements Parcelable {
    private final String name;
    private final List<Outlet> outlets;

    protected OutletConfiguration(final Parcel in) {
        this.name = in.readString();
        // Reads in the same order writeToParcel writes: the name first, then the typed list
        // rebuilt through Outlet.CREATOR.
        this.outlets = in.createTypedArrayList(Outlet.CREATOR);
    }

    public String getName() {
        return name;
    }

    public List<Outlet> getOutlets() {
        return outlets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.outlets);
    }

    public static final Creator<OutletConfiguration> CREATOR = new Creator<OutletConfiguration>() {
        @Override
        public OutletConfiguration createFromParcel(final Parcel source) {
            return new OutletConfiguration(source);
        }

        @Override
        public OutletConfiguration[] newArray(final int size) {
            return new OutletConfiguration[size];
        }
    };

}
