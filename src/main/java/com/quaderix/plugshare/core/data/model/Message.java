package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A {@link Message} is a chat message sent privately to a given {@link User}.
 */
public class Message implements Parcelable {

    /**
     * The status values start at 1, so an int field left at 0 matches none of them.
     */
    public final static int STATUS_SENDING = 1;
    public final static int STATUS_SENT = 2;
    public final static int STATUS_READ = 3;

    private int id;
    private int threadId;
    private Date sentAt;
    private User sender;
    private User recipient;
    private String content;
    private int status;
    private boolean hiddenFromSender;
    private boolean hiddenFromRecipient;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the string contents of the message
     */
    public String getContent() {
        return content;
    }

    public boolean getHiddenFromRecipient() {
        return hiddenFromRecipient;
    }

    public boolean getHiddenFromSender() {
        return hiddenFromSender;
    }

    /**
     * @return the message's ID
     */
    public int getId() {
        return id;
    }

    /**
     * @return the user this message is being sent to
     */
    public User getRecipient() {
        return recipient;
    }

    /**
     * @return the user sending the message
     */
    public User getSender() {
        return sender;
    }

    /**
     * @return the timestamp the message was sent at
     */
    public Date getSentAt() {
        return sentAt;
    }

    /**
     * @return the status of the sent message
     * @see #STATUS_SENDING
     * @see #STATUS_SENT
     * @see #STATUS_READ
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the ID of the thread this message is from
     */
    public int getThreadId() {
        return threadId;
    }

    /**
     * @param content the string content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Takes a boxed Boolean but stores a primitive, so the value is unboxed on assignment.
     */
    public void setHiddenFromRecipient(Boolean hiddenFromRecipient) {
        this.hiddenFromRecipient = hiddenFromRecipient;
    }

    public void setHiddenFromSender(Boolean hiddenFromSender) {
        this.hiddenFromSender = hiddenFromSender;
    }

    /**
     * @param id the message's ID to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param recipient the {@link User} this message is sent to
     */
    public void setRecipient(User recipient) {
        this.recipient = recipient;
    }

    /**
     * @param sender the {@link User} sending the message
     */
    public void setSender(User sender) {
        this.sender = sender;
    }

    /**
     * @param sentAt the timestamp when the message was sent
     */
    public void setSentAt(Date sentAt) {
        this.sentAt = sentAt;
    }

    /**
     * @param status the status of the sent message
     * @see #STATUS_SENDING
     * @see #STATUS_SENT
     * @see #STATUS_READ
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param threadId the ID of the thread the message belongs to
     */
    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    /**
     * Field order here must match the order read back in Message(Parcel); the reader relies on
     * position, not names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // A null sentAt is written as -1 and read back as null; any other value becomes a Date of
        // that many milliseconds.
        dest.writeLong(this.sentAt != null ? this.sentAt.getTime() : -1);
        dest.writeString(this.content);
        dest.writeParcelable(this.sender, flags);
        dest.writeParcelable(this.recipient, flags);
        dest.writeInt(this.status);
        dest.writeInt(this.threadId);
        // Booleans travel as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.hiddenFromSender ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hiddenFromRecipient ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Rebuilds a Message in exactly the order writeToParcel wrote it; adding a field means
     * changing both methods together.
     */
    private Message(Parcel in) {
        this.id = in.readInt();
        long tmpSentAt = in.readLong();
        this.sentAt = tmpSentAt == -1 ? null : new Date(tmpSentAt);
        this.content = in.readString();
        // Sender and recipient are nested Parcelables and need User's class loader to be rebuilt.
        this.sender = in.readParcelable(User.class.getClassLoader());
        this.recipient = in.readParcelable(User.class.getClassLoader());
        this.status = in.readInt();
        this.threadId = in.readInt();
        this.hiddenFromSender = in.readByte() != 0;
        this.hiddenFromRecipient = in.readByte() != 0;
    }
}
