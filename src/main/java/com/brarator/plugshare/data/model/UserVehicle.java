/*
 * A user's vehicle, carried as a Parcelable with make, model, colour, range, two photo URLs and
 * three outlet lists. The Parcel constructor and writeToParcel share one field order, which must
 * stay matched. User.getVehiclePhotoUrl reads photoUrl from the first of a user's vehicles.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserVehicle implements Parcelable {
    /**
     * id identifies this record, while vehicleBaseId holds the id of a Vehicle; UserVehicleUpdate
     * fills its own vehicleBaseId from Vehicle.getId().
     */
    private int id;

    private int vehicleBaseId;

    private String color;

    private String displayName;

    private String make;

    private String model;

    /**
     * Kept as an int, unlike the float range on Vehicle and its subtypes.
     */
    private int range;

    private String photoUrl;

    private String photoUrlAlt;

    /**
     * The three outlet lists share one element type; only enabledOutletFilters can be replaced
     * after construction, through its setter.
     */
    private List<Outlet> compatibleOutlets;

    private List<Outlet> defaultOutlets;

    private List<Outlet> enabledOutletFilters;

    /**
     * Leaves every field at its default: zero ids and range, null strings and lists.
     */
    public UserVehicle() {
    }

    protected UserVehicle(Parcel in) {
        id = in.readInt();
        vehicleBaseId = in.readInt();
        color = in.readString();
        displayName = in.readString();
        make = in.readString();
        model = in.readString();
        range = in.readInt();
        photoUrl = in.readString();
        photoUrlAlt = in.readString();
        // The three lists are read back in the order they are written; a null list written with
        // writeTypedList is restored as null.
        compatibleOutlets = in.createTypedArrayList(Outlet.CREATOR);
        defaultOutlets = in.createTypedArrayList(Outlet.CREATOR);
        enabledOutletFilters = in.createTypedArrayList(Outlet.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(vehicleBaseId);
        dest.writeString(color);
        dest.writeString(displayName);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeInt(range);
        dest.writeString(photoUrl);
        dest.writeString(photoUrlAlt);
        dest.writeTypedList(compatibleOutlets);
        dest.writeTypedList(defaultOutlets);
        dest.writeTypedList(enabledOutletFilters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserVehicle> CREATOR = new Creator<UserVehicle>() {
        @Override
        public UserVehicle createFromParcel(Parcel in) {
            return new UserVehicle(in);
        }

        @Override
        public UserVehicle[] newArray(int size) {
            return new UserVehicle[size];
        }
    };

    public String getColor() {
        return color;
    }

    public List<Outlet> getCompatibleOutlets() {
        return compatibleOutlets;
    }

    public List<Outlet> getDefaultOutlets() {
        return defaultOutlets;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<Outlet> getEnabledOutletFilters() {
        return enabledOutletFilters;
    }

    public int getId() {
        return id;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoUrlAlt() {
        return photoUrlAlt;
    }

    public int getRange() {
        return range;
    }

    public int getVehicleBaseId() {
        return vehicleBaseId;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here.
     */
    public void setEnabledOutletFilters(List<Outlet> enabledOutletFilters) {
        this.enabledOutletFilters = enabledOutletFilters;
    }
}
