/*
 * Models one user review of a station: rating, problem flag, comment, survey answers, vehicle,
 * location, timestamps, reaction counts and an optional response. It moves between Android
 * components as a Parcelable. Values arrive through setters or the private Parcel constructor, and
 * id, vehicleName, vehicleDefaultImg and response have getters but no setters. writeToParcel and
 * the Parcel constructor must stay in the same field order, and each side decodes the other's
 * encoding of nullable values (dates, boxed integers, the reaction map).
 */
package com.quaderix.plugshare.core.data.model.review;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.User;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Review implements Parcelable {

    /**
     * Rating constants; 0 equals the int default, so a Review whose rating is never set reads as
     * RATING_UNKNOWN.
     */
    public static final int RATING_UNKNOWN = 0;
    public static final int RATING_POSITIVE = 1;
    public static final int RATING_NEGATIVE = -1;

    private int id;
    private int problem;
    private int rating;
    private int connectorType;
    private double kilowatts;
    /**
     * Stays null until first read through getReviewReactionCounts. It is also left null after
     * unparceling when the parcel held zero entries.
     */
    @Nullable
    private HashMap<ReviewReactionType, Integer> reviewReactionCounts;
    private double latitude;
    private double longitude;
    private float geoAccuracy;
    /**
     * True for a Review from the no-arg constructor; unparceling overwrites it with the parcelled
     * byte.
     */
    private boolean isVisible = true;
    private PSLocation location;
    private ReviewResponse response;
    private Date createdAt;
    private Date finished;
    private Integer stationId;
    private Integer vehicleType;
    private List<String> positiveAnswers;
    private List<String> negativeAnswers;
    private List<String> pricingAnswers;
    private String comment;
    private String vehicleName;
    private String vehicleDefaultImg;
    private User user;
    private boolean waiting;
    private String stationSelectionResponse;
    private Boolean canCreateSurveyPrompt;
    private final String flowType = "embed";


    // region Getters
    public Boolean getCanCreateSurveyPrompt() {
        return canCreateSurveyPrompt;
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

    public List<String> getNegativeAnswers() {
        return negativeAnswers;
    }

    public List<String> getPositiveAnswers() {
        return positiveAnswers;
    }

    public List<String> getPricingAnswers() {
        return pricingAnswers;
    }

    public int getProblem() {
        return problem;
    }

    public int getRating() {
        return rating;
    }

    public ReviewResponse getResponse() {
        return response;
    }

    @NonNull
    public Map<ReviewReactionType, Integer> getReviewReactionCounts() {
        // Creates an empty map once and stores it, so the returned map is the field itself.
        // Entries a caller puts persist and are written by writeToParcel. Example: a fresh Review
        // returns an empty map; after put(HELPFUL, 3), the next call returns that same map holding
        // HELPFUL=3.
        if (reviewReactionCounts == null) {
            reviewReactionCounts = new HashMap<>();
        }
        return reviewReactionCounts;
    }

    public Integer getStationId() {
        return stationId;
    }

    public String getStationSelectionResponse() {
        return stationSelectionResponse;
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

    public Integer getVehicleType() {
        return vehicleType;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isWaiting() {
        return waiting;
    }
    // endregion


    // region Setters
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

    public void setNegativeAnswers(List<String> negativeAnswers) {
        this.negativeAnswers = negativeAnswers;
    }

    public void setPositiveAnswers(List<String> positiveAnswers) {
        this.positiveAnswers = positiveAnswers;
    }

    public void setPricingAnswers(List<String> pricingAnswers) {
        this.pricingAnswers = pricingAnswers;
    }

    public void setProblem(int problem) {
        this.problem = problem;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Takes a primitive int, autoboxed into the Integer field, so this setter cannot clear
     * stationId back to null.
     */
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
    // endregion


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format and must match the private constructor read for read; a
        // mismatch shifts every later value.
        dest.writeInt(this.id);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.vehicleName);
        // writeValue carries the boxed Integer so that null survives the round trip, which
        // writeInt cannot do.
        dest.writeValue(this.vehicleType);
        dest.writeString(this.vehicleDefaultImg);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.comment);
        dest.writeInt(this.problem);
        dest.writeInt(this.rating);
        // A null Date becomes the sentinel -1, which the reader turns back into null. Any other
        // value is the epoch milliseconds from getTime.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.finished != null ? this.finished.getTime() : -1);
        dest.writeByte(this.waiting ? (byte) 1 : (byte) 0);
        dest.writeValue(this.stationId);
        dest.writeString(this.stationSelectionResponse);
        dest.writeInt(this.connectorType);
        dest.writeDouble(this.kilowatts);

        // The map goes out as a count followed by that many name/value pairs, and both a null map
        // and an empty map write 0. Example: {HELPFUL=2} writes 1, then "HELPFUL", then 2.
        dest.writeInt(this.reviewReactionCounts != null ? this.reviewReactionCounts.size() : 0);
        if (reviewReactionCounts != null) {
            for (Map.Entry<ReviewReactionType, Integer> entry : reviewReactionCounts.entrySet()) {
                // Keys are written by enum name so the reader can restore them with valueOf.
                // Renaming a constant makes older parcels fail to read.
                dest.writeString(entry.getKey().name());
                dest.writeInt(entry.getValue());
            }
        }

        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.geoAccuracy);
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);

        // The response is written last, matching the last read in the constructor.
        dest.writeParcelable(response, flags);
    }

    public Review() {
    }

    /**
     * Reads fields back in exactly writeToParcel's order. Being private, it is reached only
     * through CREATOR.
     */
    private Review(Parcel in) {
        this.id = in.readInt();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.vehicleName = in.readString();
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null.
        this.vehicleType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.vehicleDefaultImg = in.readString();
        this.location = in.readParcelable(PSLocation.class.getClassLoader());
        this.comment = in.readString();
        this.problem = in.readInt();
        this.rating = in.readInt();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpFinished = in.readLong();
        this.finished = tmpFinished == -1 ? null : new Date(tmpFinished);
        this.waiting = in.readByte() != 0;
        this.stationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stationSelectionResponse = in.readString();
        this.connectorType = in.readInt();
        this.kilowatts = in.readDouble();

        // A zero count leaves reviewReactionCounts null rather than empty, so an empty map
        // round-trips to null. getReviewReactionCounts later replaces it with a new empty map.
        final int reactionCountSize = in.readInt();
        if (reactionCountSize > 0) {
            reviewReactionCounts = new HashMap<>();
            for (int i = 0; i < reactionCountSize; i++) {
                // Java evaluates put's arguments left to right, so the name string is read before
                // its int, matching the write order.
                reviewReactionCounts.put(ReviewReactionType.valueOf(in.readString()), in.readInt());
            }
        }

        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.geoAccuracy = in.readFloat();
        this.isVisible = in.readByte() != 0;
        this.response = in.readParcelable(ReviewResponse.class.getClassLoader());
    }

    /**
     * Android rebuilds Review objects from a Parcel through CREATOR; newArray returns an array of
     * null slots.
     */
    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
