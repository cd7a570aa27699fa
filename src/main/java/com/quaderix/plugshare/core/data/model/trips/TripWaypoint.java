/*
 * Trip stop given either as a raw coordinate or as a station location, with a title and an
 * optional map marker. Two converters choose their source in opposite orders: getLatLngForMap
 * prefers the coordinate and falls back to the location, while toLatLng prefers the location. The
 * marker is never parceled, so only the data fields survive a Parcel round trip.
 */
package com.quaderix.plugshare.core.data.model.trips;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;

public class TripWaypoint implements Parcelable {
    /**
     * Transient, so Java serialization and any serializer that honors the modifier skip it; it is
     * left out of the parcel as well.
     */
    private transient Marker marker;
    private GeoJsonCoordinate coordinate;
    private PSLocation location;
    private String address;
    private String title;
    /**
     * No accessor reads this value here; it only travels through the parcel.
     */
    private double orderValue;

    public TripWaypoint(GeoJsonCoordinate coordinate, String title) {
        this.coordinate = coordinate;
        this.title = title;
    }

    public static final Creator<TripWaypoint> CREATOR = new Creator<TripWaypoint>() {
        @Override
        public TripWaypoint createFromParcel(Parcel in) {
            return new TripWaypoint(in);
        }

        @Override
        public TripWaypoint[] newArray(int size) {
            return new TripWaypoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public GeoJsonCoordinate getCoordinate() {
        return coordinate;
    }

    /**
     * With a coordinate of 45.0, -122.0 and a location elsewhere, this returns 45.0, -122.0; with
     * neither set it returns null, which callers must handle.
     */
    public LatLng getLatLngForMap() {
        if (coordinate != null) {
            return new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
        } else if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        } else return null;
    }

    public PSLocation getLocation() {
        return location;
    }

    @Nullable
    public Marker getMarker() { return marker; }

    public String getTitle() {
        return title;
    }

    public void setCoordinate(GeoJsonCoordinate coordinate) { this.coordinate = coordinate; }

    public void setLocation(PSLocation location) {
        this.location = location;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike getLatLngForMap there is no null guard: with both location and coordinate null, this
     * throws NullPointerException.
     */
    public LatLng toLatLng() {
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            return coordinate.toLatLng();
        }
    }

    /**
     * Entries are positional: coordinate, title, coordinate again, location, address, orderValue.
     * The constructor below must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(coordinate, flags);
        out.writeString(title);
        out.writeParcelable(coordinate, flags);
        out.writeParcelable(location, flags);
        out.writeString(address);
        out.writeDouble(orderValue);
    }

    /**
     * The marker stays null after this constructor because it is never written.
     */
    protected TripWaypoint(Parcel in) {
        coordinate = in.readParcelable(GeoJsonCoordinate.class.getClassLoader());
        title = in.readString();
        // This second read replaces the value from the first slot, so the rebuilt coordinate comes
        // from the later entry.
        coordinate = in.readParcelable(GeoJsonCoordinate.class.getClassLoader());
        location = in.readParcelable(PSLocation.class.getClassLoader());
        address = in.readString();
        orderValue = in.readDouble();
    }
}
