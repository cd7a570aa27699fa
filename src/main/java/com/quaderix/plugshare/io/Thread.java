/*
 * Groups the messages of one conversation with its ID and the other participant, and can be passed
 * through a Parcel. Participants are derived on each call from the senders and recipients of the
 * messages. getOther picks the first participant whose ID differs from the caller's and caches it.
 * The Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.quaderix.plugshare.io;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarator.plugshare.data.model.Message;
import com.brarator.plugshare.data.model.User;

import java.util.ArrayList;
import java.util.List;

public class Thread implements Parcelable {
    private int id;
    private List<Message> messages;
    private User otherUser;

    public Thread() {
        messages = new ArrayList<>();
    }

    public Thread(Message firstMessage) {
        messages = new ArrayList<>();
        messages.add(firstMessage);
        // The thread ID is taken from the first message.
        id = firstMessage.getThreadId();
    }

    private Thread(Parcel in) {
        messages = new ArrayList<>();
        otherUser = in.readParcelable(User.class.getClassLoader());
        // The order must match writeToParcel: other user, then ID, then messages.
        id = in.readInt();
        in.readTypedList(messages, Message.CREATOR);
    }

    public static final Creator<Thread> CREATOR = new Creator<Thread>() {
        @Override
        public Thread createFromParcel(Parcel in) {
            return new Thread(in);
        }

        @Override
        public Thread[] newArray(int size) {
            return new Thread[size];
        }
    };

    public int getId() {
        return id;
    }

    public List<Message> getMessages() {
        return messages;
    }
    public User getOther(int myUserId) {
        // Once cached, this user is returned even if a different myUserId is passed later.
        if (otherUser != null)
            return otherUser;

        for (User user : getParticipants()) {
            if (user.getId() != myUserId) {
                otherUser = user;
                return otherUser;
            }
        }

        // Reached when every participant has myUserId, as with messages to oneself, so the first
        // one is returned; null when there are no messages.
        return getParticipants().size() > 0 ? getParticipants().get(0) : null;
    }

    public ArrayList<User> getParticipants() {
        ArrayList<User> participants = new ArrayList<>();
        for (Message message : messages) {
            // contains relies on User equality, so each user appears once, with the recipient
            // checked before the sender within a message.
            if (!participants.contains(message.getRecipient()))
                participants.add(message.getRecipient());
            if (!participants.contains(message.getSender()))
                participants.add(message.getSender());
        }
        return participants;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }
    public void setOtherUser(User otherUser) {
        this.otherUser = otherUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(otherUser, flags);
        dest.writeInt(id);
        dest.writeTypedList(messages);
    }
}
