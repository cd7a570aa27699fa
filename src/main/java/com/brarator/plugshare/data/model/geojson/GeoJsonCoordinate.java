/*
 * Holds one GeoJSON point as a [longitude, latitude] array and converts it to and from the maps
 * LatLng type. The constructors and accessors swap the order, so callers always pass and receive
 * latitude before longitude. It can also travel through a Parcel, which carries the type string
 * and then the array.
 */
package com.brarator.plugshare.data.model.geojson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;

/**
 * Only supporting 'Point' coordinates.
 */
public class GeoJsonCoordinate implements Parcelable {

    public static final Creator<GeoJsonCoordinate> CREATOR = new Creator<GeoJsonCoordinate>() {
        @Override
        public GeoJsonCoordinate createFromParcel(Parcel in) {
            return new GeoJsonCoordinate(in);
        }

        @Override
        public GeoJsonCoordinate[] newArray(int size) {
            return new GeoJsonCoordinate[size];
        }
    };
    static final String TYPE_POINT = "Point";
    String type = TYPE_POINT;
    /**
     * Index 0 is longitude and index 1 is latitude; for example, latitude 40.0 with longitude
     * -74.0 is stored as [-74.0, 40.0].
     */
    double[] coordinates; // [longitude, latitude]

    public GeoJsonCoordinate(double latitude, double longitude) {
        this.coordinates = new double[] {longitude, latitude};    // Longitude first in this array.
    }

    public GeoJsonCoordinate(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    /**
     * Reads in the order writeToParcel writes: type first, then the coordinate array.
     */
    protected GeoJsonCoordinate(Parcel in) {
        type = in.readString();
        coordinates = in.createDoubleArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getLatitude() {
        return coordinates[1];
    }

    public double getLongitude() {
        return coordinates[0];
    }

    public LatLng toLatLng() {
        return new LatLng(coordinates[1], coordinates[0]);
    }

    @Override
    public String toString() {
        return "GeoJsonCoordinate{" +
                "type='" + type + '\'' +
                ", coordinates=" + Arrays.toString(coordinates) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeDoubleArray(coordinates);
    }
}
