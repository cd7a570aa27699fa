/*
 * Holds one survey prompt tied to a location, with optional user, review, motivation and URL data,
 * and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same nine values in the same order, and CREATOR is how Android
 * rebuilds an instance. Location, review and survey URL can change after construction; the other
 * parcelled fields are set only from the parcel.
 */
package com.quaderix.plugshare.core.data.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SurveyPrompt implements Parcelable {
    public static final String TEST_EMBED_URL = "file:///android_asset/test.html";

    private static final String JDP_EMBED_URL = "https://survey-staging.example/#/";

    /**
     * Boxed so that an absent id can travel through the parcel as null.
     */
    private Integer id;
    private Date createdAt;
    private Integer userId;
    private int locationId;
    private Integer reviewId;
    private String motivation;
    private String uuid;
    private String surveyUrl;
    private String respondedType;
    private String sendCommand;

    public SurveyPrompt() {
    }

    public int getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getUserId() {
        return userId;
    }

    public int getLocationId() {
        return locationId;
    }

    public Integer getReviewId() {
        return reviewId;
    }

    public String getMotivation() {
        return motivation;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public String getRespondedType() {
        return respondedType;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    // Parcelable

    protected SurveyPrompt(Parcel in) {
        // Reads must mirror writeToParcel field for field. A null class loader, as int.class
        // gives, is enough for boxed integers and strings.
        id = (Integer) in.readValue(int.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        // -1 marks an absent date, so null round-trips as null; a date at exactly -1 ms would also
        // come back as null.
        createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        userId = (Integer) in.readValue(int.class.getClassLoader());
        // The int field is written boxed, read back as an Integer and unboxed on assignment.
        locationId = (Integer) in.readValue(int.class.getClassLoader());
        reviewId = (Integer) in.readValue(int.class.getClassLoader());
        motivation = (String) in.readValue(String.class.getClassLoader());
        uuid = (String) in.readValue(String.class.getClassLoader());
        surveyUrl = (String) in.readValue(String.class.getClassLoader());
        respondedType = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // The date is flattened to epoch milliseconds; see the -1 rule in the Parcel constructor.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeValue(userId);
        dest.writeValue(locationId);
        dest.writeValue(reviewId);
        dest.writeValue(motivation);
        dest.writeValue(uuid);
        dest.writeValue(surveyUrl);
        dest.writeValue(respondedType);
    }

    public static final Parcelable.Creator<SurveyPrompt> CREATOR = new Parcelable.Creator<SurveyPrompt>() {
        @Override
        public SurveyPrompt createFromParcel(Parcel in) {
            return new SurveyPrompt(in);
        }

        @Override
        public SurveyPrompt[] newArray(int size) {
            return new SurveyPrompt[size];
        }
    };
}
