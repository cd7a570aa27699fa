/*
 * Describes one photo with its uploader id, image and thumbnail URLs, creation time, caption and
 * visibility, and passes it between Android components as a Parcelable. All fields but caption and
 * isVisible are final and set only in the private Parcel constructor, which reads them in
 * writeToParcel's order. caption alone has a setter.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Photo implements Parcelable {

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(final Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(final int size) {
            return new Photo[size];
        }
    };
    private final int userId;
    private final String thumbnail2x;
    private final String url;
    private final Date createdAt;
    private final int id;
    private String caption;
    /**
     * Defaults to true, but the Parcel constructor overwrites it from the stored byte.
     */
    private boolean isVisible = true;

    private Photo(final Parcel in) {
        this.userId = in.readInt();
        this.thumbnail2x = in.readString();
        this.url = in.readString();
        // -1 stands for a null creation time; any other value is milliseconds since the epoch.
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.caption = in.readString();
        this.id = in.readInt();
        this.isVisible = in.readByte() != 0;
    }

    public String getCaption() {
        return caption;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the thumbnail2x URL, the only thumbnail field here.
     */
    public String getThumbnail() {
        return thumbnail2x;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setCaption(final String caption) {
        this.caption = caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.thumbnail2x);
        dest.writeString(this.url);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.caption);
        dest.writeInt(this.id);
        dest.writeByte(isVisible ? (byte) 1 : (byte) 0);
    }
}
