package com.quaderix.plugshare.core.data.model.review;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A network's (or owner's) reply to a review: a title, a message and when it was written.
 */
public class ReviewResponse implements Parcelable {

    private String title;
    private String message;
    private Date createdAt;

    private ReviewResponse(Parcel in) {
        title = in.readString();
        message = in.readString();
        // -1 stands for a missing date.
        long time = in.readLong();
        createdAt = time == -1 ? null : new Date(time);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
    }

    public static final Parcelable.Creator<ReviewResponse> CREATOR = new Parcelable.Creator<ReviewResponse>() {
        @Override
        public ReviewResponse createFromParcel(Parcel source) {
            return new ReviewResponse(source);
        }

        @Override
        public ReviewResponse[] newArray(int size) {
            return new ReviewResponse[size];
        }
    };
}
