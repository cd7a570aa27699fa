/*
 * Represents one stop on a trip, given either as a raw coordinate or as a PSLocation, with an
 * optional map Marker attached at run time. Two lookups turn it into a LatLng with opposite
 * preferences: getLatLngForMap tries the coordinate first, and toLatLng tries the location first.
 * writeToParcel and the Parcel constructor follow the same sequence, so they must change together.
 * address, orderValue and the marker are not carried in the parcel.
 */
package com.brarator.plugshare.data.model.trips;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;

public class TripWaypoint implements Parcelable {
    private GeoJsonCoordinate coordinate;
    private String title;
    private String address;
    private PSLocation location;
    private double orderValue;
    /**
     * transient keeps the Marker out of Java serialization. It belongs to a live map, is set only
     * through setMarker, and is not parcelled.
     */
    private transient Marker marker;

    /**
     * Leaves location null, so until setLocation is called both LatLng lookups fall back to the
     * coordinate.
     */
    public TripWaypoint(GeoJsonCoordinate coordinate, String title) {
        this.coordinate = coordinate;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: coordinate, title, coordinate, location.
     */
    protected TripWaypoint(Parcel in) {
        this.coordinate = in.readParcelable(GeoJsonCoordinate.class.getClassLoader());
        this.title = in.readString();
        this.coordinate = in.readParcelable(GeoJsonCoordinate.class.getClassLoader());
        this.location = in.readParcelable(PSLocation.class.getClassLoader());
    }

    public String getAddress() {
        return address;
    }

    public GeoJsonCoordinate getCoordinate() {
        return coordinate;
    }

    public LatLng getLatLngForMap() {
        // The coordinate wins when both are set. With neither set, the result is null, so callers
        // must check it before placing a marker.
        if (coordinate != null) {
            return new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
        } else if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            return null;
        }
    }

    public PSLocation getLocation() {
        return location;
    }

    @Nullable
    public Marker getMarker() {
        return marker;
    }

    public String getTitle() {
        return title;
    }

    public void setCoordinate(GeoJsonCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setLocation(PSLocation location) {
        this.location = location;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng toLatLng() {
        // Here the location wins, and the coordinate is used only when location is null.
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            return coordinate.toLatLng();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Parcelable is written with its class name, which the class loaders passed in the
        // Parcel constructor resolve when reading.
        dest.writeParcelable(this.coordinate, flags);
        dest.writeString(this.title);
        dest.writeParcelable(this.coordinate, flags);
        dest.writeParcelable(this.location, flags);
    }

    public static final Creator<TripWaypoint> CREATOR = new Creator<TripWaypoint>() {
        @Override
        public TripWaypoint createFromParcel(Parcel source) {
            return new TripWaypoint(source);
        }

        @Override
        public TripWaypoint[] newArray(int size) {
            return new TripWaypoint[size];
        }
    };
}
