/*
 * Holds one activity entry with its time, id, location, user, type code, photo and review. It can
 * be carried between Android components through a Parcel. Every field is final and the only
 * constructor is private and reads a Parcel, so inside this class new instances come only from
 * CREATOR. writeToParcel and that constructor must handle the fields in the same order.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.data.model.review.Review;

import java.util.Date;

/**
 * <p>A {@link PSActivity} is a single activity entry: a created {@link PSLocation}, a
 * {@link PSLocation} check-in, or an uploaded photo.</p>
 */
public class PSActivity implements Parcelable {
   /**
    * Type codes for the type field. NUM_TYPES is 3, which matches the three codes 1 to 3.
    */
   public final static int TYPE_CREATION = 1;
   public final static int TYPE_CHECKIN = 2;
   public final static int TYPE_PHOTO = 3;
   public static final int NUM_TYPES = 3;

   private final Date happenedAt;
   private final int id;
   private final PSLocation location;
   private final User user;
   private final int type;
   private final Photo photo;
   private final Review review;

   @Override
   public int describeContents() {
      return 0;
   }

   public Date getHappenedAt() {
      return this.happenedAt;
   }

   public int getId() {
      return id;
   }

   public PSLocation getLocation() {
      return this.location;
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

    /**
     * Returns null when no user was parcelled, for example when writeParcelable was given a null
     * user.
     */
    @Nullable
    public User getUser() {
        return this.user;
    }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // A null time is written as -1. A real timestamp of exactly -1 ms would also come back as
      // null.
      dest.writeLong(this.happenedAt != null ? this.happenedAt.getTime() : -1);
      dest.writeInt(this.id);
      dest.writeParcelable(this.location, flags);
      dest.writeParcelable(this.user, flags);
      dest.writeInt(this.type);
      // The review is written before the photo, unlike their declaration order. The constructor
      // reads them in this same order, so the two sides must change together.
      dest.writeParcelable(this.review, flags);
      dest.writeParcelable(this.photo, flags);
   }

   private PSActivity(Parcel in) {
      long tmpHappenedAt = in.readLong();
      this.happenedAt = tmpHappenedAt == -1 ? null : new Date(tmpHappenedAt);
      this.id = in.readInt();
      // Each nested object is read with its own class loader, so its own CREATOR is found.
      this.location = in.readParcelable(PSLocation.class.getClassLoader());
      this.user = in.readParcelable(User.class.getClassLoader());
      this.type = in.readInt();
      this.review = in.readParcelable(Review.class.getClassLoader());
      this.photo = in.readParcelable(Photo.class.getClassLoader());
   }

   public static final Parcelable.Creator<PSActivity> CREATOR =
           new Parcelable.Creator<PSActivity>() {
      @Override
      public PSActivity createFromParcel(Parcel source) {
         return new PSActivity(source);
      }

      @Override
      public PSActivity[] newArray(int size) {
         return new PSActivity[size];
      }
   };
}
