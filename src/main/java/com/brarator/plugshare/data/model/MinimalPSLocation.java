/*
 * Parcelable summary of a location: its id, name, address, coordinates, icon, thumbnail, access
 * value, score, locale and station list. The no-argument constructor leaves every field at its
 * default, and only the parcel constructor assigns them in this class. The parcel format depends
 * on writeToParcel and the parcel constructor handling fields in the same order.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MinimalPSLocation implements Parcelable {

    public static final Parcelable.Creator<MinimalPSLocation> CREATOR = new Parcelable.Creator<MinimalPSLocation>() {
        @Override
        public MinimalPSLocation createFromParcel(Parcel source) {
            return new MinimalPSLocation(source);
        }

        @Override
        public MinimalPSLocation[] newArray(int size) {
            return new MinimalPSLocation[size];
        }
    };

    private int access;
    private String address;
    private String iconType;
    private String thumbnailUrl;
    private int id;
    private double latitude;
    private double longitude;
    private String name;
    private double score;
    private String locale;
    private List<Station> stations;

    public MinimalPSLocation() {
    }


    public int getAccess() {
        return access;
    }


    public String getAddress() {
        return address;
    }


    public String getIconType() {
        return iconType;
    }


    public int getId() {
        return id;
    }


    public double getLatitude() {
        return latitude;
    }


    public String getLocale() {
        return locale;
    }


    public double getLongitude() {
        return longitude;
    }


    public String getName() {
        return name;
    }


    public double getScore() {
        return score;
    }


    public List<Station> getStations() {
        return stations;
    }


    public String getThumbnailUrl() {
        return thumbnailUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order, not the declaration order, is the parcel format. The protected
        // constructor reads the fields back in this exact sequence.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.iconType);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.access);
        dest.writeDouble(this.score);
        dest.writeString(this.locale);
        // A null station list is written as a -1 count. createTypedArrayList reads that back as
        // null, and otherwise rebuilds each Station through Station.CREATOR.
        dest.writeTypedList(stations);
    }


    protected MinimalPSLocation(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.iconType = in.readString();
        this.thumbnailUrl = in.readString();
        this.access = in.readInt();
        this.score = in.readDouble();
        this.locale = in.readString();
        this.stations = in.createTypedArrayList(Station.CREATOR);
    }
}
