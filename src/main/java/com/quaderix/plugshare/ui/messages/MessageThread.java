/*
 * Groups messages that share a thread id and carries them between Android components as a
 * Parcelable. A thread created from a message takes that message's thread id as its own. Callers
 * add further messages through the mutable list that getMessages returns. The other party is
 * worked out lazily from the messages' senders and recipients and cached in otherUser. Writing and
 * reading a parcel use the same field order: other user, then id, then the typed message list.
 */
package com.quaderix.plugshare.ui.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.data.model.Message;
import com.quaderix.plugshare.core.data.model.User;

import java.util.ArrayList;
import java.util.List;

public class MessageThread implements Parcelable {

    public static final Parcelable.Creator<MessageThread> CREATOR = new Parcelable.Creator<MessageThread>() {
        @Override
        public MessageThread createFromParcel(Parcel parcel) {
            return new MessageThread(parcel);
        }

        @Override
        public MessageThread[] newArray(int size) {
            return new MessageThread[size];
        }
    };

    @NonNull
    private final List<Message> messages;

    @Nullable
    private User otherUser;

    private int id;

    public MessageThread() {
        messages = new ArrayList<>();
    }

    public MessageThread(@NonNull Message msg) {
        this();
        messages.add(msg);
        this.id = msg.getThreadId();
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so changing one side alone would
     * misread the parcel.
     */
    private MessageThread(Parcel parcel) {
        messages = new ArrayList<>();
        otherUser = parcel.readParcelable(User.class.getClassLoader());
        id = parcel.readInt();
        parcel.readTypedList(messages, Message.CREATOR);
    }

    /**
     * Collects distinct users in first-seen order, recipient before sender for each message, with
     * List.contains deciding which users count as duplicates.
     */
    @NonNull
    private List<User> getParticipants() {
        final List<User> participants = new ArrayList<>();
        for (Message msg : this.messages) {
            if (!participants.contains(msg.getRecipient())) {
                participants.add(msg.getRecipient());
            }
            if (!participants.contains(msg.getSender())) {
                participants.add(msg.getSender());
            }
        }
        return participants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    @Nullable
    public Message getLastMessage() {
        if (messages.isEmpty()) {
            return null;
        }
        return messages.get(messages.size() - 1);
    }

    @NonNull
    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Returns the cached user if there is one. Otherwise it caches and returns the first
     * participant whose id differs from userId. If every participant has that id, it returns the
     * first participant without caching it. It returns null only when there are no messages.
     */
    @Nullable
    public User getOther(int userId) {
        if (otherUser != null) {
            return otherUser;
        }

        for (User user : getParticipants()) {
            if (user.getId() != userId) {
                otherUser = user;
                return user;
            }
        }

        if (getParticipants().size() > 0) {
            return getParticipants().get(0);
        }

        return null;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOtherUser(@Nullable User otherUser) {
        this.otherUser = otherUser;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(otherUser, flags);
        parcel.writeInt(id);
        parcel.writeTypedList(messages);
    }
}
