/*
 * Carries one survey invitation tied to a location and a review, and parcels it between Android
 * components. Boxed and String fields go through writeValue/readValue, which tag each value with
 * its type so that null survives the trip. createdAt travels as epoch milliseconds, with -1
 * meaning null. The Parcel constructor must read in exactly the order writeToParcel writes. The
 * three setters let callers fill in the location, the review and the survey URL after the prompt
 * is built.
 */
package com.brarator.plugshare.data.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SurveyPrompt implements Parcelable {

    public static final String TEST_EMBED_URL = "file:///android_asset/test.html";
    private static final String JDP_EMBED_URL = "https://survey-staging.evmap.example/#/";

    private String sendCommand;
    private Date createdAt;
    /**
     * Boxed, like userId, so that writeValue can carry a null.
     */
    private Integer id;
    private Integer userId;
    private int locationId;
    private int reviewId;
    private String motivation;
    private String uuid;
    private String surveyUrl;
    private String respondedType;

    public SurveyPrompt() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getMotivation() {
        return motivation;
    }

    public String getRespondedType() {
        return respondedType;
    }

    public int getReviewId() {
        return reviewId;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public int getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public void setSurveyUrl(String url) {
        this.surveyUrl = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        // A Date becomes its millisecond time, with -1 standing for null. A real date of exactly
        // -1 ms would therefore come back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeValue(this.userId);
        // The primitive is autoboxed to Integer here, so readValue later returns an Integer.
        dest.writeValue(this.locationId);
        dest.writeValue(this.reviewId);
        dest.writeValue(this.motivation);
        dest.writeValue(this.uuid);
        dest.writeValue(this.surveyUrl);
        dest.writeValue(this.respondedType);
    }

    protected SurveyPrompt(Parcel in) {
        // readValue returns null for a value that was written as null, so id and userId can be
        // null after reading.
        this.id = (Integer) in.readValue(int.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.userId = (Integer) in.readValue(int.class.getClassLoader());
        // The cast unboxes the Integer that writeValue stored for this primitive field.
        this.locationId = (int) in.readValue(int.class.getClassLoader());
        this.reviewId = (int) in.readValue(int.class.getClassLoader());
        this.motivation = (String) in.readValue(String.class.getClassLoader());
        this.uuid = (String) in.readValue(String.class.getClassLoader());
        this.surveyUrl = (String) in.readValue(String.class.getClassLoader());
        this.respondedType = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<SurveyPrompt> CREATOR = new Parcelable.Creator<SurveyPrompt>() {
        @Override
        public SurveyPrompt createFromParcel(Parcel source) {
            return new SurveyPrompt(source);
        }

        @Override
        public SurveyPrompt[] newArray(int size) {
            return new SurveyPrompt[size];
        }
    };
}
