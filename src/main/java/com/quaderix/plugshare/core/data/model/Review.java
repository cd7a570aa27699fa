/*
 * Holds one review record and passes it between Android components as a Parcel. writeToParcel and
 * the private Parcel constructor handle the fields in one fixed order, so the two must stay in
 * step. The static getProblemComment builds display text from the problem id and the comment. It
 * finds the id's index in a values string-array, takes the label at that same index from a
 * parallel labels array, and bolds that label. Not every field is parceled: canCreateSurveyPrompt
 * is not written, and flowType is a constant.
 */
package com.quaderix.plugshare.core.data.model;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.quaderix.plugshare.core.data.R;

import java.util.Date;

public class Review implements Parcelable {
    /**
     * Written only through its setter and left out of writeToParcel, so a Review rebuilt from a
     * Parcel has this as null.
     */
    private Boolean canCreateSurveyPrompt;
    private int id;
    private User user;
    private String vehicleName;
    private Integer vehicleType;
    private String vehicleDefaultImg;
    private PSLocation location;
    private String comment;
    private int problem;
    private int rating;
    private Date createdAt;
    private Date finished;
    private boolean waiting;
    /**
     * Constant for every instance and not parceled, so it never varies between a Review and its
     * parceled copy.
     */
    private final String flowType = "embed";
    /**
     * Nullable and written with writeValue so a null survives parceling, though its setter only
     * accepts an int.
     */
    private Integer stationId;
    private String stationSelectionResponse;
    private int connectorType;
    private double kilowatts;
    private double latitude;
    private double longitude;
    private float geoAccuracy;
    /**
     * Defaults to true for a Review built with the no-argument constructor; parceled as a 1/0
     * byte.
     */
    private boolean isVisible = true;

    private ReviewResponse response;

    public Review() {
    }

    /**
     * Maps a problem id to its label through the index found in the values array, e.g. id 3
     * matching values[2] yields labels[2]; labels must be at least as long as values for this to
     * index safely.
     */
    private static final String getProblemLabel(Context context, int problemId) {
        String[] problemChoices = context.getResources().getStringArray(R.array.check_in_problem_choices_labels_array);
        int problemChoice = getProblemLabelPosition(context, problemId);
        // Only positive positions give a label, so both "not found" (-1) and a match at index 0
        // fall back to the empty string.
        if (problemChoice > 0) {
            return problemChoices[problemChoice];
        }

        return "";
    }

    /**
     * Linear search comparing the id's decimal string with each entry; returns the first matching
     * index or -1 when none match.
     */
    private static final int getProblemLabelPosition(Context context, int problemId) {
        String[] problemChoices = context.getResources().getStringArray(R.array.check_in_problem_choices_values_array);
        String problem = String.valueOf(problemId);

        for (int i = 0; i < problemChoices.length; i++) {
            if (problem.equals(problemChoices[i])) {
                return i;
            }
        }

        return -1;
    }

    public String getComment() {
        return comment;
    }

    public int getConnectorType() {
        return connectorType;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getFinished() {
        return finished;
    }

    public float getGeoAccuracy() {
        return geoAccuracy;
    }

    public int getId() {
        return id;
    }

    public double getKilowatts() {
        return kilowatts;
    }

    public double getLatitude() {
        return latitude;
    }

    public PSLocation getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getProblem() {
        return problem;
    }

    /**
     * Uses this review's own problem and comment with the static formatter below.
     */
    public SpannableStringBuilder getProblemComment(Context context) {
        return getProblemComment(context, problem, comment);
    }

    public int getRating() {
        return rating;
    }

    public ReviewResponse getResponse() {
        return response;
    }

    public User getUser() {
        return user;
    }

    public String getVehicleDefaultImg() {
        return vehicleDefaultImg;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setCanCreateSurveyPrompt(Boolean canCreateSurveyPrompt) {
        this.canCreateSurveyPrompt = canCreateSurveyPrompt;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConnectorType(int connectorType) {
        this.connectorType = connectorType;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setFinished(Date finished) {
        this.finished = finished;
    }

    public void setGeoAccuracy(float geoAccuracy) {
        this.geoAccuracy = geoAccuracy;
    }

    public void setKilowatts(double kilowatts) {
        this.kilowatts = kilowatts;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(PSLocation location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProblem(int problem) {
        this.problem = problem;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public void setStationSelectionResponse(String stationSelectionResponse) {
        this.stationSelectionResponse = stationSelectionResponse;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    // Rating choices
    public static final int RATING_UNKNOWN = 0;
    /**
     * Rating is a signed value, so a rating field left at its default 0 reads as RATING_UNKNOWN.
     */
    public static final int RATING_POSITIVE = 1;
    public static final int RATING_NEGATIVE = -1;

    /**
     * A non-zero problem gives "label - comment", with the comment appended untrimmed and only
     * when it has non-whitespace text; otherwise just the label. Example: label "Broken" and
     * comment " slow" gives "Broken -  slow". Problem 0 gives only the trimmed comment.
     */
    public static SpannableStringBuilder getProblemComment(Context context, int problem, String comment) {
        if (problem != 0) {
            String problemLabel = getProblemLabel(context, problem);
            SpannableStringBuilder problemComment = new SpannableStringBuilder();
            problemComment.append(problemLabel);

            if (null != comment && comment.trim().length() > 0) {
                problemComment.append(" - ");
                problemComment.append(comment);
            }

            // Bolds only the label range; an empty label gives a zero-length span, so nothing is
            // bold and a result like " - slow" is plain.
            problemComment.setSpan(new StyleSpan(Typeface.BOLD), 0, problemLabel.length(), 0);
            return problemComment;
        } else {
            // A null comment becomes empty text rather than a null builder.
            return new SpannableStringBuilder(comment == null ? "" : comment.trim());
        }
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field must be mirrored there, or every later field is misread.
     */
    private Review(Parcel in) {
        id = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        vehicleName = in.readString();
        // readValue pairs with writeValue so a null Integer comes back as null.
        vehicleType = (Integer) in.readValue(Integer.class.getClassLoader());
        vehicleDefaultImg = in.readString();
        location = in.readParcelable(PSLocation.class.getClassLoader());
        comment = in.readString();
        problem = in.readInt();
        rating = in.readInt();
        long tmpCreatedAt = in.readLong();
        // -1 marks a null date, so a Date whose time is exactly -1 ms would also be read back as
        // null.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpFinished = in.readLong();
        finished = tmpFinished == -1 ? null : new Date(tmpFinished);
        // Booleans travel as a single byte, and any non-zero byte reads as true.
        waiting = in.readByte() != 0;
        stationId = (Integer) in.readValue(Integer.class.getClassLoader());
        stationSelectionResponse = in.readString();
        connectorType = in.readInt();
        kilowatts = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        geoAccuracy = in.readFloat();
        isVisible = in.readByte() != 0;
        response = in.readParcelable(ReviewResponse.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR so the framework can rebuild Review objects and
     * arrays from a Parcel.
     */
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(user, flags);
        dest.writeString(vehicleName);
        // writeValue records a type tag, which lets a null vehicleType be written and read back.
        dest.writeValue(vehicleType);
        dest.writeString(vehicleDefaultImg);
        dest.writeParcelable(location, flags);
        dest.writeString(comment);
        dest.writeInt(problem);
        dest.writeInt(rating);
        // Dates are written as epoch milliseconds, with -1 standing for null to match the
        // constructor.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(finished != null ? finished.getTime() : -1);
        dest.writeByte((byte) (waiting ? 1 : 0));
        dest.writeValue(stationId);
        dest.writeString(stationSelectionResponse);
        dest.writeInt(connectorType);
        dest.writeDouble(kilowatts);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(geoAccuracy);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeParcelable(response, flags);
    }
}
