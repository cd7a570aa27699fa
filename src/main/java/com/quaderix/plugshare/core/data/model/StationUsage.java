/*
 * Holds usage figures for one block of time and moves them across Android Parcels, with the
 * constructor reading the five fields in the same order writeToParcel writes them. getStartString
 * and getEndString both pass their hour through one private formatter that turns a 0–23 hour into
 * a 12-hour label, and getAvailabilityPercentage scales the usage fraction to a whole percent.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class containing station usage information for a block of time (e.g. 1 hour)
 */

public class StationUsage implements Parcelable {

    private final int start;
    private final int end;
    private final double timeAvailable;
    private final double totalTime;
    private final double usage;

    /**
     * Must read in exactly the order writeToParcel writes (two ints, then three doubles); changing
     * one side alone would shift every later value into the wrong field.
     */
    protected StationUsage(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        timeAvailable = in.readDouble();
        totalTime = in.readDouble();
        usage = in.readDouble();
    }

    /**
     * Maps a 24-hour value to a 12-hour label by subtracting 12 in the afternoon, with noon and
     * midnight bumped so they show 12: 12 becomes 24, then 12 gives "12:00p"; 15 gives "3:00p"; 0
     * becomes 12, giving "12:00a"; 9 gives "9:00a".
     */
    private String getReadableString(int hour) {
        if (hour >= 12) {
            if (hour == 12) {
                hour += 12;
            }
            return String.format("%d:00p", (hour - 12));
        }
        if (hour == 0) {
            hour += 12;
        }
        return String.format("%d:00a", (hour));
    }

    public int getAvailabilityPercentage() {
        // Math.round on a double returns a long, so it is cast back to int; for example, usage
        // 0.456 becomes 45.6, which rounds to 46.
        return (int) Math.round(usage * 100);
    }

    public int getEnd() {
        return end;
    }

    public String getEndString() {
        return getReadableString(end);
    }

    public int getStart() {
        return start;
    }

    public String getStartString() {
        return getReadableString(start);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeDouble(timeAvailable);
        dest.writeDouble(totalTime);
        dest.writeDouble(usage);
    }

    public static final Creator<StationUsage> CREATOR = new Creator<StationUsage>() {
        @Override
        public StationUsage createFromParcel(Parcel in) {
            return new StationUsage(in);
        }

        @Override
        public StationUsage[] newArray(int size) {
            return new StationUsage[size];
        }
    };
}
