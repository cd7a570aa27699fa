/*
 * Holds an edit to a location, with most fields boxed so that null can mean a value was left
 * unset, and carries it through a Parcel. writeToParcel and the Parcel constructor handle the same
 * sixteen fields in the same order. Each nullable Double or Integer gets a presence byte before
 * it, and each nullable Boolean is packed into one three-state byte. The class exposes setters but
 * no getters.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PSLocationUpdate implements Parcelable {

    public static final Creator<PSLocationUpdate> CREATOR = new Creator<PSLocationUpdate>() {
        @Override
        public PSLocationUpdate createFromParcel(final Parcel source) {
            return new PSLocationUpdate(source);
        }

        @Override
        public PSLocationUpdate[] newArray(final int size) {
            return new PSLocationUpdate[size];
        }
    };
    private String name;
    private String description;
    private String address;
    private Boolean cost;
    private String costDescription;
    private Double latitude;
    private Double longitude;
    private String phone;
    private String hours;
    private Boolean open247;
    private Integer access;
    private String parkingLevel;
    private Integer actor;
    private List<Amenity> amenities;
    private List<Station> stations;
    /**
     * Primitive, so unlike the boxed fields it can't be left unset and is sent as false by
     * default.
     */
    private boolean comingSoon;

    /**
     * Starts with every boxed field and list null and comingSoon false.
     */
    public PSLocationUpdate() {

    }

    /**
     * Must mirror writeToParcel's order exactly: latitude, longitude, the strings, access,
     * comingSoon, hours, open247, stations, cost, cost description, actor and amenities.
     */
    protected PSLocationUpdate(final Parcel in) {
        // A byte of 0 means the Double was null and no value follows.
        if (in.readByte() == 0) {
            this.latitude = null;
        } else {
            this.latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.longitude = null;
        } else {
            this.longitude = in.readDouble();
        }
        this.name = in.readString();
        this.description = in.readString();
        this.address = in.readString();
        this.parkingLevel = in.readString();
        this.phone = in.readString();
        if (in.readByte() == 0) {
            this.access = null;
        } else {
            this.access = in.readInt();
        }
        this.comingSoon = in.readByte() != 0;
        this.hours = in.readString();
        // Decodes the three-state byte: 0 is null, 1 is true and 2 is false. Example: open247 set
        // to false is written as 2, which is non-zero but not 1, so it reads back as false.
        byte tmpOpen247 = in.readByte();
        this.open247 = tmpOpen247 == 0 ? null : tmpOpen247 == 1;
        this.stations = in.createTypedArrayList(Station.CREATOR);
        byte tmpCost = in.readByte();
        this.cost = tmpCost == 0 ? null : tmpCost == 1;
        this.costDescription = in.readString();
        if (in.readByte() == 0) {
            this.actor = null;
        } else {
            this.actor = in.readInt();
        }
        this.amenities = in.createTypedArrayList(Amenity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passing null leaves access unset, and writeToParcel then writes presence byte 0.
     */
    public void setAccess(final Integer access) {
        this.access = access;
    }

    /**
     * Takes a primitive, so through this setter actor can be set but not cleared back to null.
     */
    public void setActor(final int actor) {
        this.actor = actor;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAmenities(final List<Amenity> amenities) {
        this.amenities = amenities;
    }

    public void setComingSoon(final boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    /**
     * Accepts null to leave cost unset, which is distinct from an explicit false.
     */
    public void setCost(final Boolean cost) {
        this.cost = cost;
    }

    public void setCostDescription(final String costDescription) {
        this.costDescription = costDescription;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setHours(final String hours) {
        this.hours = hours;
    }

    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOpen247(final Boolean open247) {
        this.open247 = open247;
    }

    public void setParkingLevel(final String parkingLevel) {
        this.parkingLevel = parkingLevel;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setStations(final List<Station> stations) {
        this.stations = stations;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (this.latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.latitude);
        }
        if (this.longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.longitude);
        }
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.address);
        dest.writeString(this.parkingLevel);
        dest.writeString(this.phone);
        if (this.access == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.access);
        }
        dest.writeByte(this.comingSoon ? (byte) 1 : (byte) 0);
        dest.writeString(this.hours);
        // The nested ternary maps null to 0, true to 1 and false to 2, so one byte keeps all three
        // states.
        dest.writeByte((byte) (this.open247 == null ? 0 : this.open247 ? 1 : 2));
        dest.writeTypedList(this.stations);
        dest.writeByte((byte) (this.cost == null ? 0 : this.cost ? 1 : 2));
        dest.writeString(this.costDescription);
        if (this.actor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.actor);
        }
        // A null list is written as length -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.amenities);
    }
}
