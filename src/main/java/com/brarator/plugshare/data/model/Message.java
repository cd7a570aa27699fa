package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The type Message.
 */
public class Message implements Parcelable {
    /**
     * Values stored in status, in delivery order from sending to sent to read.
     */
    public final static int STATUS_SENDING = 1;
    public final static int STATUS_SENT = 2;
    public final static int STATUS_READ = 3;


    private int id;
    private Date sentAt;
    private String content;
    private User sender;
    private User recipient;
    private int status;
    private int threadId;
    private boolean hiddenFromRecipient;
    private boolean hiddenFromSender;

    /**
     * Must read in exactly writeToParcel's order. hiddenFromSender comes before
     * hiddenFromRecipient, which is the reverse of the field order.
     */
    private Message(Parcel in) {

        id = in.readInt();
        long tmpDate = in.readLong();
        // -1 is the marker writeToParcel writes for a null sentAt.
        sentAt = tmpDate == -1 ? null : new Date(tmpDate);
        content = in.readString();
        sender = in.readParcelable(User.class.getClassLoader());
        recipient = in.readParcelable(User.class.getClassLoader());
        status = in.readInt();
        threadId = in.readInt();
        // Each boolean travels as one byte: 1 for true, 0 for false.
        hiddenFromSender = in.readByte() != 0;
        hiddenFromRecipient = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Gets hidden from recipient.
     *
     * @return the hidden from recipient
     */
    public boolean getHiddenFromRecipient() {
        return hiddenFromRecipient;
    }


    /**
     * Gets hidden from sender.
     *
     * @return the hidden from sender
     */
    public boolean getHiddenFromSender() {
        return hiddenFromSender;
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
     * Gets recipient.
     *
     * @return the recipient
     */
    public User getRecipient() {
        return recipient;
    }


    /**
     * Gets sender.
     *
     * @return the sender
     */
    public User getSender() {
        return sender;
    }


    /**
     * Gets sent at.
     *
     * @return the sent at
     */
    public Date getSentAt() {
        return sentAt;
    }


    /**
     * Gets status.
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }


    /**
     * Gets thread id.
     *
     * @return the thread id
     */
    public int getThreadId() {
        return threadId;
    }


    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Sets hidden from recipient.
     *
     * @param hiddenFromRecipient the hidden from recipient
     */
    public void setHiddenFromRecipient(Boolean hiddenFromRecipient) {
        // The Boolean is auto-unboxed, so a null argument throws NullPointerException.
        this.hiddenFromRecipient = hiddenFromRecipient;
    }


    /**
     * Sets hidden from sender.
     *
     * @param hiddenFromSender the hidden from sender
     */
    public void setHiddenFromSender(Boolean hiddenFromSender) {
        // The Boolean is auto-unboxed, so a null argument throws NullPointerException.
        this.hiddenFromSender = hiddenFromSender;
    }


    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }


    /**
     * Sets recipient.
     *
     * @param recipient the recipient
     */
    public void setRecipient(User recipient) {
        this.recipient = recipient;
    }


    /**
     * Sets sender.
     *
     * @param sender the sender
     */
    public void setSender(User sender) {
        this.sender = sender;
    }


    /**
     * Sets sent at.
     *
     * @param sentAt the sent at
     */
    public void setSentAt(Date sentAt) {
        this.sentAt = sentAt;
    }


    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Sets thread id.
     *
     * @param threadId the thread id
     */
    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        // A null sentAt is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(sentAt != null ? sentAt.getTime() : -1);
        dest.writeString(content);
        dest.writeParcelable(sender, flags);
        dest.writeParcelable(recipient, flags);
        dest.writeInt(status);
        dest.writeInt(threadId);
        dest.writeByte((byte) (hiddenFromSender ? 1 : 0));
        dest.writeByte((byte) (hiddenFromRecipient ? 1 : 0));
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {return new Message(in);}

        @Override
        public Message[] newArray(int size) {return new Message[size];}
    };
}
