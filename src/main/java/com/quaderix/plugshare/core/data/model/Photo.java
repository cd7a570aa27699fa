/*
 * Models a photo that can be passed between components as a Parcel. Apart from caption, every
 * field is final and is set only by the private Parcel constructor, which is called through
 * CREATOR. createdAt is stored as epoch milliseconds, with -1 standing for null.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Photo model class.
 */
@SuppressWarnings("unused")
public class Photo implements Parcelable {

    /**
     * Starts as true, but the Parcel constructor overwrites it with the stored byte.
     */
    private boolean isVisible = true;

    private final int userId;

    private final String thumbnail2x;

    private final String url;

    private final Date createdAt;

    private String caption;

    private final int id;

    public boolean isVisible() {
        return isVisible;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the thumbnail2x field.
     */
    public String getThumbnail() {
        return thumbnail2x;
    }

    public String getUrl() {
        return url;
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

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.thumbnail2x);
        dest.writeString(this.url);
        // A null Date is written as -1. The constructor maps -1 back to null and turns any other
        // value into a new Date.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.caption);
        dest.writeInt(this.id);
        // isVisible is written last, after id, as a 1/0 byte. The constructor reads it last as
        // well.
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);
    }

    /**
     * Private, so instances come from CREATOR.createFromParcel. It reads fields in the order
     * writeToParcel wrote them.
     */
    private Photo(Parcel in) {
        this.userId = in.readInt();
        this.thumbnail2x = in.readString();
        this.url = in.readString();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.caption = in.readString();
        this.id = in.readInt();
        this.isVisible = in.readByte() != 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
