/*
 * Holds a message and an action title, built only from a Parcel and read through getters.
 */
package com.brarator.plugshare.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

public class JitMessage implements Parcelable {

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
    /**
     * Both fields are final, so a message cannot change after it is unparceled.
     */
    private final String message;
    private final String actionTitle;

    /**
     * Reads message before actionTitle, the order writeToParcel uses; swapping either side would
     * exchange the two strings.
     */
    protected JitMessage(Parcel in) {
        message = in.readString();
        actionTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
}
