/*
 * Represents one row in a search result list, from one of three sources named by sourceType: a
 * PSLocation, a geographic point, or an ad. Each constructor fills title and line2 plus at most
 * one source-specific field. The object is parcelled with its fields written and read in the same
 * order.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

public class SearchResult implements Parcelable {
    /**
     * Type codes stored in sourceType. The PSLocation, LatLng and AutocompletePrediction
     * constructors pick the code themselves, while the int constructor accepts any code.
     */
    public static final int TYPE_PSLOCATION = 1015;
    public static final int TYPE_GEOLOCATION = 1016;
    public static final int TYPE_AD = 1017;

    public int describeContents() {
        return 0;
    }

    public LatLng getLatLng() {
        return this.latLng;
    }

    public String getLine2() {
        return line2;
    }

    public PSLocation getLocation() {
        return location;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * Flattens a multi-line title by replacing each newline with a comma and no space, so "Main
     * St\nSpringfield" becomes "Main St,Springfield". The title must not be null.
     */
    public String getSingleLineTitle() {
        return title.replace('\n', ',');
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sourceType);
        dest.writeString(this.title);
        dest.writeString(this.line2);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.placeId);
        dest.writeParcelable(this.latLng, flags);
    }

    public SearchResult(PSLocation location, String title, String line2) {
        this(TYPE_PSLOCATION, title, line2);
        this.location = location;
    }

    public SearchResult(int sourceType, String title, String line2) {
        this.sourceType = sourceType;
        this.title = title;
        this.line2 = line2;
    }

    public SearchResult(LatLng latLng, String title, String line2) {
        this(TYPE_GEOLOCATION, title, line2);
        this.latLng = latLng;
    }

    /**
     * Builds a geolocation result from a Places autocomplete prediction, passing null to get the
     * primary and secondary text without styling. Only the place ID is kept, so latLng stays null
     * until setLatLng is called.
     */
    public SearchResult(AutocompletePrediction place) {
        this(TYPE_GEOLOCATION, place.getPrimaryText(null).toString(), place.getSecondaryText(null).toString());
        this.placeId = place.getPlaceId();
    }

    private final int sourceType;
    private final String title;
    private final String line2;
    private PSLocation location;
    private String placeId;
    private LatLng latLng;

    /**
     * Must mirror writeToParcel field by field. The final fields sourceType, title and line2 can
     * be set only here or in a constructor.
     */
    protected SearchResult(Parcel in) {
        this.sourceType = in.readInt();
        this.title = in.readString();
        this.line2 = in.readString();
        this.location = in.readParcelable(PSLocation.class.getClassLoader());
        this.placeId = in.readString();
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
    }
}
