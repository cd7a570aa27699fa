/*
 * Holds one leaderboard row, a total plus a user's first name, last name, id and thumbnail string,
 * and makes it Parcelable so it can travel in an Android Parcel. The Parcel constructor and
 * writeToParcel must read and write the five fields in the same order: the int total, then the
 * four strings.
 */
package com.quaderix.plugshare.core.data.model.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaderboardEntry implements Parcelable {

    private final int total;

    private final String userFirstName;

    private final String userLastName;

    private final String userId;

    private final String userThumb;

    /**
     * Only the CREATOR builds instances, and the fields are final, so values are fixed once read
     * from the Parcel.
     */
    protected LeaderboardEntry(Parcel in) {
        total = in.readInt();
        userFirstName = in.readString();
        userLastName = in.readString();
        userId = in.readString();
        userThumb = in.readString();
    }

    public int getTotal() {
        return total;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserThumb() {
        return userThumb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeString(userFirstName);
        dest.writeString(userLastName);
        dest.writeString(userId);
        dest.writeString(userThumb);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<LeaderboardEntry> CREATOR = new Creator<LeaderboardEntry>() {
        @Override
        public LeaderboardEntry createFromParcel(Parcel in) {
            return new LeaderboardEntry(in);
        }

        @Override
        public LeaderboardEntry[] newArray(int size) {
            return new LeaderboardEntry[size];
        }
    };
}
