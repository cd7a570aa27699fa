/*
 * Route warning for a trip, typed by one of two integer constants and carrying start and end
 * locations plus a polyline, sent between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must move the same fields in the same order: id, type, start, end. The
 * polyline never enters the parcel, so a warning rebuilt through CREATOR has a null polyline.
 */
package com.quaderix.plugshare.core.data.model.trips;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline;

public class TripWarning implements Parcelable {
    public static final int TYPE_TOTAL_GAP = 1;
    public static final int TYPE_FAST_GAP = 2;

    /**
     * Android reads this static field to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<TripWarning> CREATOR = new Creator<TripWarning>() {
        @Override
        public TripWarning createFromParcel(Parcel in) {
            return new TripWarning(in);
        }

        @Override
        public TripWarning[] newArray(int size) {
            return new TripWarning[size];
        }
    };

    private int id;
    private int warningType; // 1=TYPE_TOTAL_GAP 2=TYPE_FAST_GAP
    private PSLocation startLocation;
    private PSLocation endLocation;
    private GeoJsonPolyline polyline;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its default, so warningType is 0, which matches neither constant.
     */
    public TripWarning() {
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

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(warningType);
        out.writeParcelable(startLocation, flags);
        out.writeParcelable(endLocation, flags);
        // polyline is not written: GeoJsonPolyline is not Parcelable, so writeValue would throw.
    }

    /**
     * Must read in exactly the write order; swapping the two int reads would silently exchange id
     * and type.
     */
    protected TripWarning(Parcel in) {
        id = in.readInt();
        warningType = in.readInt();
        startLocation = in.readParcelable(PSLocation.class.getClassLoader());
        endLocation = in.readParcelable(PSLocation.class.getClassLoader());
    }
}
