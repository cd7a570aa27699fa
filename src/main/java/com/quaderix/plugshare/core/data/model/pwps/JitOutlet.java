/*
 * Extends Outlet with activation data, payment data and a map of named JitMessages, and keeps all
 * of it Parcelable. Its Parcel data is the Outlet fields first, then ActivationData, PaymentData
 * and the message map, so the constructor and writeToParcel must follow that order after the super
 * call. getPreChargeInstructions reads one entry from the map by a fixed key.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.data.model.Outlet;

import java.util.HashMap;

public class JitOutlet extends Outlet implements Parcelable {

    private static final String KEY_PRE_CHARGE_INSTRUCTIONS = "pre_charge_instructions";

    private ActivationData activationData;

    private PaymentData paymentData;

    private HashMap<String, JitMessage> messages;

    public JitOutlet() {
        super();
    }

    protected JitOutlet(Parcel in) {
        super(in);
        activationData = in.readParcelable(ActivationData.class.getClassLoader());
        paymentData = in.readParcelable(PaymentData.class.getClassLoader());
        readMessagesFromParcel(in);
    }

    /**
     * The map is read as a count followed by that many key and message pairs; a count of 0 leaves
     * messages null, so an empty map written out comes back as null.
     */
    private void readMessagesFromParcel(Parcel in) {
        int messagesLength = in.readInt();
        if (messagesLength > 0) {
            messages = new HashMap<>(messagesLength);

            for (int x=0; x < messagesLength; x++) {
                String key = in.readString();
                messages.put(key, in.readParcelable(JitMessage.class.getClassLoader()));
            }
        }
    }

    /**
     * Writes 0 for a null map, otherwise the size and then each key with its message; the count
     * must come first because readMessagesFromParcel uses it to know how many pairs follow.
     */
    private void writeMessagesToParcel(Parcel dest, int flags) {
        if(messages == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(messages.size());
            for (String key: messages.keySet()) {
                dest.writeString(key);
                dest.writeParcelable(messages.get(key), flags);
            }
        }
    }

    public ActivationData getActivationData() {
        return activationData;
    }

    public PaymentData getPaymentData() {
        return paymentData;
    }

    @Nullable
    public JitMessage getPreChargeInstructions() {
        // Returns null both when no map exists and when the map lacks the key.
        if (messages == null) {
            return null;
        }

        return messages.get(KEY_PRE_CHARGE_INSTRUCTIONS);
    }

    public void setActivationData(ActivationData activationData) {
        this.activationData = activationData;
    }

    public void setMessages(HashMap<String, JitMessage> messages) {
        this.messages = messages;
    }

    public void setPaymentData(PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(activationData, flags);
        dest.writeParcelable(paymentData, flags);
        writeMessagesToParcel(dest, flags);
    }

    public static final Creator<JitOutlet> CREATOR = new Creator<JitOutlet>() {
        @Override
        public JitOutlet createFromParcel(Parcel in) {
            return new JitOutlet(in);
        }

        @Override
        public JitOutlet[] newArray(int size) {
            return new JitOutlet[size];
        }
    };
}
