/*
 * Parcelable bookmark linking a user to a location. The location id and location, user and
 * creation date are fixed, while the distance to the user can be updated later. Three comparators
 * sort bookmarks by location name, distance or newest creation date.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.Date;

/**
 * The type Bookmark.
 */
public class Bookmark implements Parcelable {

    private final int id;
    private final User user;
    private final int locationId;
    private final PSLocation location;
    private final Date createdAt;
    private float distanceToUser;

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Any change to one method
     * needs the same change in the other.
     */
    private Bookmark(Parcel in) {

        id = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        locationId = in.readInt();
        location = in.readParcelable(PSLocation.class.getClassLoader());
        long tmpDate = in.readLong();
        // -1 is the marker for a missing date, so a null createdAt survives the round trip as
        // null.
        createdAt = tmpDate == -1 ? null : new Date(tmpDate);
        distanceToUser = in.readFloat();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets created at.
     *
     * @return the created at
     */
    public Date getCreatedAt() {
        return createdAt;
    }


    public float getDistanceToUser() {
        return distanceToUser;
    }


    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }


    /**
     * Gets location.
     *
     * @return the location
     */
    public PSLocation getLocation() {
        return location;
    }


    /**
     * Gets location id.
     *
     * @return the location id
     */
    public int getLocationId() {
        return locationId;
    }


    /**
     * Gets user.
     *
     * @return the user
     */
    public User getUser() {
        return user;
    }


    /**
     * Sets distance to user.
     *
     * @param distanceToUser the distance to user
     */
    public void setDistanceToUser(float distanceToUser) {
        // This is the only mutable field. Sort by distance only after it has been set, since it
        // starts at 0 until then.
        this.distanceToUser = distanceToUser;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeParcelable(user, flags);
        dest.writeInt(locationId);
        dest.writeParcelable(location, flags);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeFloat(distanceToUser);
    }

    /**
     * The Bookmark name comparator.
     */
    public static class BookmarkNameComparator implements Comparator<Bookmark> {

        @Override
        public int compare(Bookmark o1, Bookmark o2) {
            // Compares location names ignoring case, so "Alpha" and "alpha" count as equal. Both
            // bookmarks need a location with a name.
            return o1.location.getName().compareToIgnoreCase(o2.location.getName());
        }
    }

    /**
     * The Bookmark distance comparator.
     */
    public static class BookmarkDistanceComparator implements Comparator<Bookmark> {

        @Override
        public int compare(Bookmark o1, Bookmark o2) {
            // Sorts in ascending order, nearest first. For example, 1.5 comes before 3.0.
            return Float.compare(o1.distanceToUser, o2.distanceToUser);
        }
    }

    /**
     * The Bookmark CreatedAt comparator.
     */
    public static class BookmarkCreatedAtComparator implements Comparator<Bookmark> {

        @Override
        public int compare(Bookmark o1, Bookmark o2) {
            // The compareTo result is inverted so newer bookmarks come first. If o1 is later than
            // o2, result is positive and -1 is returned, putting o1 first. Both dates must be
            // non-null.
            int result = o1.createdAt.compareTo(o2.createdAt);
            return result > 0 ? -1 : result < 0 ? 1 : result;
        }
    }

    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel in) {return new Bookmark(in);}

        @Override
        public Bookmark[] newArray(int size) {return new Bookmark[size];}
    };
}
