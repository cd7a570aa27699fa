/*
 * Extends Outlet with activation data, payment data and a map of keyed messages, and is built only
 * from a Parcel. The parent reads and writes its own fields first. This class then adds activation
 * data, payment data and the message map, in that order.
 */
package com.brarator.plugshare.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.brarator.plugshare.data.model.Outlet;

import java.util.HashMap;

public class JitOutlet extends Outlet implements Parcelable {

    private static final String KEY_PRE_CHARGE_INSTRUCTIONS = "pre_charge_instructions";

    public static final Parcelable.Creator<JitOutlet> CREATOR = new Parcelable.Creator<JitOutlet>() {
        @Override
        public JitOutlet createFromParcel(Parcel in) {
            return new JitOutlet(in);
        }

        @Override
        public JitOutlet[] newArray(int size) {
            return new JitOutlet[size];
        }
    };
    private final PaymentData paymentData;
    private final ActivationData activationData;
    private HashMap<String, JitMessage> messages;

    protected JitOutlet(Parcel in) {
        // super(in) must run first because the parent's fields come first in the Parcel.
        super(in);
        activationData = in.readParcelable(ActivationData.class.getClassLoader());
        paymentData = in.readParcelable(PaymentData.class.getClassLoader());
        readMessagesFromParcel(in);
    }

    /**
     * Reads a count, then that many key and message pairs; a count of 0 leaves messages null, so
     * an empty map written out comes back as null.
     */
    private void readMessagesFromParcel(Parcel in) {
        int size = in.readInt();

        if (size > 0) {
            messages = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                messages.put(key, (JitMessage) in.readParcelable(JitMessage.class.getClassLoader()));
            }
        }
    }

    /**
     * Writes a null map as count 0; otherwise writes the size and then each key followed by its
     * message, so two entries give 2, key, message, key, message.
     */
    private void writeMessagesToParcel(Parcel dest, int flags) {
        if (messages == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(messages.size());

            for (String key : messages.keySet()) {
                dest.writeString(key);
                dest.writeParcelable(messages.get(key), flags);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ActivationData getActivationData() {
        return activationData;
    }

    public PaymentData getPaymentData() {
        return paymentData;
    }

    /**
     * Looks up the pre_charge_instructions entry; returns null when there is no map or no such
     * key.
     */
    @Nullable
    public JitMessage getPreChargeInstructions() {
        if (messages != null) {
            return messages.get(KEY_PRE_CHARGE_INSTRUCTIONS);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(activationData, flags);
        dest.writeParcelable(paymentData, flags);
        writeMessagesToParcel(dest, flags);
    }
}
