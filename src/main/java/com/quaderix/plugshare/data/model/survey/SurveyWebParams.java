/*
 * Bundles a survey prompt's id, uuid and location id with a token, a vehicle base id and optional
 * coordinates, so they can be passed between Android components as a Parcelable; several fields
 * carry Gson names for JSON. The public constructor fills the fields from a SurveyPrompt and an
 * optional Location, and the Parcel constructor, reached through CREATOR, restores them. Null
 * coordinates are written as a marker double and turned back into null when read.
 */
package com.quaderix.plugshare.data.model.survey;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;

public class SurveyWebParams implements Parcelable {

    private int surveyPromptId;
    private String surveyPromptUuid;
    private int locationId;
    @SerializedName("jwtToken")
    private String jwtToken;
    @SerializedName("userVehicle")
    private UserVehicle userVehicle;
    @SerializedName("vehicle_base_id")
    private int vehicleBaseId;
    private final String client = "android";
    /**
     * Boxed so that a missing location can be represented as null.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Parcel.writeDouble takes a primitive, so this marker is written in place of a null
     * coordinate.
     */
    private static final double NULL_COORDINATE_VALUE = -1.0f;

    public SurveyWebParams(SurveyPrompt surveyPrompt, String token, int vehicleBaseId, Location location) {
        this.surveyPromptId = surveyPrompt.getId();
        this.surveyPromptUuid = surveyPrompt.getUuid();
        this.locationId = surveyPrompt.getLocationId();
        this.jwtToken = token;
        this.vehicleBaseId = vehicleBaseId;
        // With a null location both coordinates stay null.
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because a Parcel stores no field names.
        dest.writeInt(this.surveyPromptId);
        dest.writeString(this.surveyPromptUuid);
        dest.writeInt(this.locationId);
        dest.writeString(this.jwtToken);
        dest.writeParcelable(this.userVehicle, flags);
        dest.writeInt(this.vehicleBaseId);
        dest.writeDouble(this.latitude == null ? NULL_COORDINATE_VALUE : this.latitude);
        dest.writeDouble(this.longitude == null ? NULL_COORDINATE_VALUE : this.longitude);
    }

    protected SurveyWebParams(Parcel in) {
        this.surveyPromptId = in.readInt();
        this.surveyPromptUuid = in.readString();
        this.locationId = in.readInt();
        this.jwtToken = in.readString();
        this.userVehicle = in.readParcelable(UserVehicle.class.getClassLoader());
        this.vehicleBaseId = in.readInt();
        double latitude = in.readDouble();
        // A value equal to the marker is read back as null, restoring the no-location state.
        this.latitude = latitude == NULL_COORDINATE_VALUE ? null : latitude;
        double longitude = in.readDouble();
        this.longitude = longitude == NULL_COORDINATE_VALUE ? null : longitude;
    }

    /**
     * The Parcelable framework uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SurveyWebParams> CREATOR = new Creator<SurveyWebParams>() {
        @Override
        public SurveyWebParams createFromParcel(Parcel source) {
            return new SurveyWebParams(source);
        }

        @Override
        public SurveyWebParams[] newArray(int size) {
            return new SurveyWebParams[size];
        }
    };
}
