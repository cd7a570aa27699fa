/*
 * Holds a message text and an action title as a Parcelable pair. JitOutlet keeps these in a map
 * keyed by string and looks one up as pre-charge instructions. Both strings are written and read
 * in the order message, then actionTitle.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

public class JitMessage implements Parcelable {

    private final String message;

    private final String actionTitle;

    /**
     * Fields are final, so a JitMessage only gets its values from a Parcel.
     */
    protected JitMessage(Parcel in) {
        message = in.readString();
        actionTitle = in.readString();
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(actionTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JitMessage> CREATOR = new Creator<JitMessage>() {
        @Override
        public JitMessage createFromParcel(Parcel in) {
            return new JitMessage(in);
        }

        @Override
        public JitMessage[] newArray(int size) {
            return new JitMessage[size];
        }
    };
}
