/*
 * Carries a start hour, an end hour and three double figures between Android components as a
 * Parcelable. It turns the hours into 12-hour clock text and the usage fraction into a whole
 * percentage. The Parcel constructor reads fields in the exact order writeToParcel writes them, so
 * both must change together.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StationUsage implements Parcelable {

    private final int start;

    private final int end;

    /**
     * Like totalTime, this value is only carried through the parcel; no getter reads it.
     */
    private final double timeAvailable;

    private final double totalTime;

    private final double usage;

    protected StationUsage(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        timeAvailable = in.readDouble();
        totalTime = in.readDouble();
        usage = in.readDouble();
    }

    // Formats an hour of the day as a 12-hour clock string, e.g. "3:00p"
    private String getReadableString(int time) {
        // The suffix is picked from the original hour, before the hour is shifted below.
        String outStr = time >= 12 ? "%d:00p" : "%d:00a";

        if (time >= 12) {
            // Noon is first raised to 24 so that the shared subtraction leaves 12. So 12 gives
            // "12:00p", 23 gives "11:00p", and 0 becomes "12:00a".
            if (time == 12) {
                time += 12;
            }
            time -= 12;
        } else if (time == 0) {
            time += 12;
        }

        return String.format(outStr, time);
    }

    public int getAvailabilityPercentage() {
        // Rounds the usage fraction to a whole percent, e.g. 0.456 gives 46.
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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(start);
        parcel.writeInt(end);
        parcel.writeDouble(timeAvailable);
        parcel.writeDouble(totalTime);
        parcel.writeDouble(usage);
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
