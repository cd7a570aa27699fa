/*
 * Carries the editable fields of a charging location so they can be passed between Android
 * components as a Parcel. Callers fill it through setters, and there are no getters. writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order. Nullable numbers
 * are written with a presence byte in front. Nullable Booleans are packed into a single
 * three-state byte. Station and Amenity lists travel as typed lists and are rebuilt through their
 * CREATORs.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess", "CanBeFinal"})
public class PSLocationUpdate implements Parcelable {

    // Boxed, so it may be null; writeToParcel then writes a 0 flag byte and no double.
    private Double latitude;

    private Double longitude;

    private String name;

    private String description;

    private String address;

    private String parkingLevel;

    private String phone;

    private Integer access;

    // Primitive, so it defaults to false and is written as a plain 0/1 byte. Unlike open247 and
    // cost, it has no null state.
    private boolean comingSoon;

    private String hours;

    // Three-state value: null, true or false. Each state gets its own byte code in the Parcel.
    private Boolean open247;

    private List<Station> stations;

    private Boolean cost;

    private String costDescription;

    private Integer actor;

    private List<Amenity> amenities;

    public PSLocationUpdate() {
    }

    public void setAccess(Integer access) {
        this.access = access;
    }

    // Takes a primitive int that is autoboxed into the Integer field. Through this setter, actor
    // can be set but never cleared back to null.
    public void setActor(int actor) {
        this.actor = actor;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmenities(List<Amenity> amenities) {
        this.amenities = amenities;
    }

    public void setComingSoon(boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public void setCost(Boolean cost) {
        this.cost = cost;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen247(Boolean open247) {
        this.open247 = open247;
    }

    public void setParkingLevel(String parkingLevel) {
        this.parkingLevel = parkingLevel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every nullable number writes a flag byte first. For example, latitude 37.5 writes byte 1
        // and then the double, while null writes only byte 0. The reader must check the flag
        // before reading a value.
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        // Parcel.writeString accepts null, and readString returns it as null, so these strings
        // need no flag byte.
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeString(parkingLevel);
        dest.writeString(phone);
        if (access == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(access);
        }
        dest.writeByte((byte) (comingSoon ? 1 : 0));
        dest.writeString(hours);
        // Encodes null as 0, true as 1 and false as 2. A plain 0/1 byte could not tell null apart
        // from false.
        dest.writeByte((byte) (open247 == null ? 0 : open247 ? 1 : 2));
        // A typed list needs Station.CREATOR to rebuild its elements. The constructor below uses
        // that CREATOR at the same position.
        dest.writeTypedList(stations);
        dest.writeByte((byte) (cost == null ? 0 : cost ? 1 : 2));
        dest.writeString(costDescription);
        if (actor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(actor);
        }
        dest.writeTypedList(amenities);
    }

    // Reads must mirror writeToParcel step for step. Moving or dropping a single read shifts every
    // later field and corrupts the object.
    protected PSLocationUpdate(Parcel in) {
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        name = in.readString();
        description = in.readString();
        address = in.readString();
        parkingLevel = in.readString();
        phone = in.readString();
        if (in.readByte() == 0) {
            access = null;
        } else {
            access = in.readInt();
        }
        comingSoon = in.readByte() != 0;
        hours = in.readString();
        byte tmpOpen247 = in.readByte();
        // Decodes the byte as 0 to null, 1 to true, and any other value to false. For example, 2
        // becomes false.
        open247 = tmpOpen247 == 0 ? null : tmpOpen247 == 1;
        stations = in.createTypedArrayList(Station.CREATOR);
        byte tmpCost = in.readByte();
        cost = tmpCost == 0 ? null : tmpCost == 1;
        costDescription = in.readString();
        if (in.readByte() == 0) {
            actor = null;
        } else {
            actor = in.readInt();
        }
        amenities = in.createTypedArrayList(Amenity.CREATOR);
    }

    // Parcelable classes need a static CREATOR so Android can rebuild instances from a Parcel.
    public static final Creator<PSLocationUpdate> CREATOR = new Creator<PSLocationUpdate>() {
        @Override
        public PSLocationUpdate createFromParcel(Parcel in) {
            return new PSLocationUpdate(in);
        }

        @Override
        public PSLocationUpdate[] newArray(int size) {
            return new PSLocationUpdate[size];
        }
    };
}
