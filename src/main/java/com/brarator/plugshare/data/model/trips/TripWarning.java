/*
 * Marks a stretch of a trip between a start and an end location, typed by one of the TYPE
 * constants, and can be passed as a Parcelable. Only warningType and the two locations travel in
 * the parcel, so a rebuilt warning has id 0 and a null polyline.
 */
package com.brarator.plugshare.data.model.trips;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.geojson.GeoJsonPolyline;

public class TripWarning implements Parcelable {
    /**
     * These are the values used for warningType. The class does not check that a stored type is
     * one of them.
     */
    public static final int TYPE_TOTAL_GAP = 1;
    public static final int TYPE_FAST_GAP = 2;
    private int id;
    private PSLocation startLocation;
    private PSLocation endLocation;
    private GeoJsonPolyline polyline;

    private int warningType;

    public TripWarning() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PSLocation getEndLocation() {
        return endLocation;
    }

    public int getId() {
        return id;
    }

    public GeoJsonPolyline getPolyline() {
        return polyline;
    }

    public PSLocation getStartLocation() {
        return startLocation;
    }

    public int getWarningType() {
        return warningType;
    }

    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.warningType);
        // writeParcelable stores each location with its class name, which is why reading needs
        // PSLocation's class loader.
        dest.writeParcelable(this.startLocation, flags);
        dest.writeParcelable(this.endLocation, flags);
    }

    protected TripWarning(Parcel in) {

        // Must mirror writeToParcel: the int type first, then the start location, then the end
        // location.
        this.warningType = in.readInt();
        this.startLocation = in.readParcelable(PSLocation.class.getClassLoader());
        this.endLocation = in.readParcelable(PSLocation.class.getClassLoader());
    }

    public static final Parcelable.Creator<TripWarning> CREATOR = new Parcelable.Creator<TripWarning>() {
        public TripWarning createFromParcel(Parcel source) {
            return new TripWarning(source);
        }

        public TripWarning[] newArray(int size) {
            return new TripWarning[size];
        }
    };
}
