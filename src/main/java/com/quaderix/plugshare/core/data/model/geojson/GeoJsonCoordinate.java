/*
 * Stores a point in GeoJSON form, with type Point and coordinates ordered longitude then latitude,
 * and converts it to a Maps LatLng or an Android Location. An optional timestamp is carried with
 * the point and through the Parcel, but both public constructors leave it at 0 until setTime is
 * called.
 */
package com.quaderix.plugshare.core.data.model.geojson;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;

public class GeoJsonCoordinate implements Parcelable {

    static final String TYPE_POINT = "Point";
    private String type;
    private final double[] coordinates;
    private long time;

    public GeoJsonCoordinate(double latitude, double longitude) {
        this.type = TYPE_POINT;
        // GeoJSON puts longitude first, so new GeoJsonCoordinate(51.5, -0.1) stores [-0.1, 51.5];
        // the getters read index 1 for latitude and index 0 for longitude.
        this.coordinates = new double[] {longitude, latitude};
    }

    public GeoJsonCoordinate(LatLng location) {
        this(location.latitude, location.longitude);
    }

    public double getLatitude() {
        return coordinates[1];
    }

    public double getLongitude() {
        return coordinates[0];
    }

    public long getTime() {
        return time;
    }

    public void setTime(final long time) {
        this.time = time;
    }

    public LatLng toLatLng() {
        return new LatLng(coordinates[1], coordinates[0]);
    }

    public Location toLocation() {
        // The Location gets an empty provider name and only latitude and longitude; the stored
        // time is not copied into it.
        Location location = new Location("");
        location.setLatitude(coordinates[1]);
        location.setLongitude(coordinates[0]);
        return location;
    }

    @Override
    public String toString() {
        // The time field is left out of this text.
        return "GeoJsonCoordinate{" +
                "type='" + type + '\'' +
                ", coordinates=" + Arrays.toString(coordinates) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads these back in the same order: type, coordinates,
        // time.
        dest.writeString(this.type);
        dest.writeDoubleArray(this.coordinates);
        dest.writeLong(this.time);
    }

    protected GeoJsonCoordinate(Parcel in) {
        this.type = in.readString();
        this.coordinates = in.createDoubleArray();
        this.time = in.readLong();
    }

    public static final Creator<GeoJsonCoordinate> CREATOR = new Creator<GeoJsonCoordinate>() {
        @Override
        public GeoJsonCoordinate createFromParcel(Parcel source) {
            return new GeoJsonCoordinate(source);
        }

        @Override
        public GeoJsonCoordinate[] newArray(int size) {
            return new GeoJsonCoordinate[size];
        }
    };
}
