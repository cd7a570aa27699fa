/*
 * Records one activity at a location with a type code, a timestamp, and an optional user, review
 * and photo, and carries it through a Parcel. The fields are final and are set only by the private
 * Parcel constructor, so outside code gets instances through CREATOR. writeToParcel and that
 * constructor must handle the fields in the same order.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Date;

public class PSActivity implements Parcelable {
    /**
     * Codes for the type field; they run from 1, so NUM_TYPES equals the highest code, 3.
     */
    public static final int TYPE_CREATION = 1;

    public static final int TYPE_CHECKIN = 2;

    public static final int TYPE_PHOTO = 3;

    public static final int NUM_TYPES = 3;

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getHappenedAt() {
        return happenedAt;
    }

    public int getId() {
        return id;
    }

    public PSLocation getLocation() {
        return location;
    }

    public Photo getPhoto() {
        return photo;
    }

    public Review getReview() {
        return review;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public User getUser() {
        return user;
    }

    private final Date happenedAt;

    private final int id;

    private final PSLocation location;

    private final User user;

    private final int type;

    private final Review review;

    private final Photo photo;

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        // A null time is written as -1 and read back as null.
        dest.writeLong(this.happenedAt != null ? this.happenedAt.getTime() : -1);
        dest.writeInt(this.id);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.type);
        dest.writeParcelable(this.review, flags);
        dest.writeParcelable(this.photo, flags);
    }

    private PSActivity(final Parcel in) {
        final long tmpHappenedAt = in.readLong();
        this.happenedAt = tmpHappenedAt == -1 ? null : new Date(tmpHappenedAt);
        this.id = in.readInt();
        // Each nested parcelable is read with its own class's loader, in the same order
        // writeToParcel writes them.
        this.location = in.readParcelable(PSLocation.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.type = in.readInt();
        this.review = in.readParcelable(Review.class.getClassLoader());
        this.photo = in.readParcelable(Photo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PSActivity> CREATOR = new Parcelable.Creator<PSActivity>() {
        public PSActivity createFromParcel(final Parcel source) {
            return new PSActivity(source);
        }

        @Override
        public PSActivity[] newArray(final int size) {
            return new PSActivity[size];
        }

    };
}
