/*
 * Carries one leaderboard row, made of a total and the user's id, names and thumb. It is only
 * built from a Parcel, and every field is final and read through getters.
 */
package com.brarator.plugshare.data.model.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaderboardEntry implements Parcelable {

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
    /**
     * Final and set only by the Parcel constructor.
     */
    private final int total;
    private final String userId;
    private final String userFirstName;
    private final String userLastName;
    private final String userThumb;

    /**
     * Fields are read as total, first name, last name, id, thumb, not in declaration order;
     * writeToParcel must keep exactly this order or values land in the wrong fields.
     */
    protected LeaderboardEntry(Parcel in) {
        total = in.readInt();
        userFirstName = in.readString();
        userLastName = in.readString();
        userId = in.readString();
        userThumb = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
}
