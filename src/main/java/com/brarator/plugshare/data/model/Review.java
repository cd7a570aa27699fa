/*
 * Models a station review or check-in: who wrote it, the vehicle, the location, a rating, an
 * optional problem code and comment, timing, and position data. It moves between Android
 * components as a Parcelable, and writeToParcel and the private Parcel constructor must handle the
 * fields in exactly the same order. getProblemComment turns the problem code and comment into
 * display text. It looks the code up in a pair of index-aligned string-array resources and bolds
 * the resulting label.
 */
package com.brarator.plugshare.data.model;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.brarator.plugshare.data.R;

import java.util.Date;

public class Review implements Parcelable {


    /**
     * Rating values: 0 is unknown and is also the default of the int field, -1 is negative and 1
     * is positive.
     */
    public static final int RATING_UNKNOWN = 0;
    public static final int RATING_NEGATIVE = -1;
    public static final int RATING_POSITIVE = 1;

    /**
     * Resolves the display label for a problem code by finding its index in the values array and
     * reading the same index from the labels array, so the two resources must keep the same length
     * and order. No match yields an empty string.
     */
    private static String getProblemLabel(Context context, int problem) {
        String[] labels = context.getResources().getStringArray(R.array.check_in_problem_choices_labels_array);
        int position = getProblemLabelPosition(context, problem);
        return ((position > 0) ? labels[position] : "");
    }

    /**
     * Compares the code's decimal text against each entry, so problem 7 matches the entry "7". It
     * returns the first matching index, or -1 when none matches.
     */
    private static int getProblemLabelPosition(Context context, int problem) {
        String[] values = context.getResources().getStringArray(R.array.check_in_problem_choices_values_array);
        String problemValue = "" + problem;
        for (int i=0; i<values.length; i++) {
            String value = values[i];
            if (problemValue.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public int describeContents() {
        return 0;
    }

    public String getComment() {
        return this.comment;
    }

    public int getConnectorType() {
        return this.connectorType;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public Date getFinished() {
        return this.finished;
    }

    public float getGeoAccuracy() {
        return this.geoAccuracy;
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
        return this.longitude;
    }

    public int getProblem() {
        return this.problem;
    }

    public SpannableStringBuilder getProblemComment(Context context) {
        return getProblemComment(context, this.problem, this.comment);
    }

    /**
     * Code 0 means no problem: the result is just the trimmed comment, or empty text for a null
     * comment.
     */
    public static SpannableStringBuilder getProblemComment(Context context, int problem, String comment) {
        if (0 == problem) {
            return new SpannableStringBuilder((comment == null) ? "" : comment.trim());
        }
        String problemLabel = getProblemLabel(context, problem);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(problemLabel);
        // A null or whitespace-only comment adds nothing. A non-blank comment is appended
        // untrimmed, so for label L and comment " slow" the text is L, then " - ", then " slow".
        if ((comment != null) && (comment.trim().length() > 0)) {
            sb.append(" - ");
            sb.append(comment);
        }
        // Only the label is bold: with a 7-character label the span covers indices 0 to 7, and the
        // separator and comment stay in normal weight.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, problemLabel.length(), 0);
        return sb;
    }

    public int getRating() {
        return this.rating;
    }

    public ReviewResponse getResponse() {
        return this.response;
    }

    public User getUser() {
        return this.user;
    }

    public String getVehicleDefaultImg() {
        return this.vehicleDefaultImg;
    }

    public String getVehicleName() {
        return this.vehicleName;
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

    public void setComment(String s) {
        this.comment = s;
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

    public void setLatitude(double lat) {
        this.latitude = lat;
    }

    public void setLocation(PSLocation location) {
        this.location = location;
    }

    public void setLongitude(double lng) {
        this.longitude = lng;
    }

    public void setProblem(int problem) {
        this.problem = problem;
    }

    public void setRating(int i) {
        this.rating = i;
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

    /**
     * Android uses this to recreate Review objects from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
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
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout. Any field added, removed or reordered must
        // change the Parcel constructor the same way, or every later field is read from the wrong
        // bytes.
        dest.writeInt(this.id);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.vehicleName);
        // writeValue is used for the boxed vehicleType and stationId so that a null survives the
        // round trip, which writeInt could not do.
        dest.writeValue(this.vehicleType);
        dest.writeString(this.vehicleDefaultImg);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.comment);
        dest.writeInt(this.problem);
        dest.writeInt(this.rating);
        // Dates travel as epoch milliseconds, with -1 standing for a null date.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.finished != null ? this.finished.getTime() : -1);
        // Booleans are written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(waiting ? (byte) 1 : (byte) 0);
        dest.writeValue(this.stationId);
        dest.writeString(this.stationSelectionResponse);
        dest.writeInt(this.connectorType);
        dest.writeDouble(this.kilowatts);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.geoAccuracy);
        dest.writeByte((byte)(this.isVisible ? 1 : 0));
        dest.writeParcelable(this.response, flags);
    }

    private int id;
    private User user;
    private String vehicleName;
    private Integer vehicleType;
    private String vehicleDefaultImg;
    private PSLocation location;
    private String comment;
    private int rating;
    private int problem;
    private Date createdAt;
    private Date finished;
    private boolean waiting;
    private Integer stationId;
    private int connectorType;
    private double kilowatts;
    private double latitude;
    private double longitude;
    private float geoAccuracy;
    /**
     * New reviews start visible, and the flag is parcelled, so a hidden review stays hidden after
     * a round trip.
     */
    private boolean isVisible = true;
    private final String flowType = "embed";
    private String stationSelectionResponse;
    private ReviewResponse response;
    private Boolean canCreateSurveyPrompt;

    /**
     * Creates an empty review with rating 0, problem 0 and null dates, to be filled in through the
     * setters.
     */
    public Review() {
    }

    /**
     * Nested User, PSLocation and ReviewResponse objects are each read with their own class's
     * loader.
     */
    private Review(Parcel in) {
        id = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        vehicleName = in.readString();
        vehicleType = (Integer) in.readValue(Integer.class.getClassLoader());
        vehicleDefaultImg = in.readString();
        location = in.readParcelable(PSLocation.class.getClassLoader());
        comment = in.readString();
        problem = in.readInt();
        rating = in.readInt();
        // One timestamp variable is reused for both dates, and -1 maps back to a null Date.
        long timestamp = in.readLong();
        createdAt = (timestamp == -1) ? null : new Date(timestamp);
        timestamp = in.readLong();
        finished = (timestamp == -1) ? null : new Date(timestamp);
        waiting = 0 != in.readByte();
        stationId = (Integer) in.readValue(Integer.class.getClassLoader());
        stationSelectionResponse = in.readString();
        connectorType = in.readInt();
        kilowatts = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        geoAccuracy = in.readFloat();
        isVisible = (in.readByte() != 0);
        response = in.readParcelable(ReviewResponse.class.getClassLoader());
    }
}
