/*
 * Holds a partner's id, name, connect-account flag and Stripe account id, and makes them
 * Parcelable. The Parcel constructor and writeToParcel use the same order: int id, name, the flag
 * as one byte, then the account id.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

public class Partner implements Parcelable {

    private int id;

    private String name;

    private boolean isConnectAccount;

    private String stripeAccountId;

    /**
     * Leaves all fields at their defaults: zero id, null strings and false.
     */
    public Partner() {
    }

    protected Partner(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // A non-zero byte reads as true, matching the 1 or 0 written for isConnectAccount.
        isConnectAccount = in.readByte() != 0;
        stripeAccountId = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getStripeAccountId() {
        return stripeAccountId;
    }

    public boolean isConnectAccount() {
        return isConnectAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (isConnectAccount ? 1 : 0));
        dest.writeString(stripeAccountId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Partner> CREATOR = new Creator<Partner>() {
        @Override
        public Partner createFromParcel(Parcel in) {
            return new Partner(in);
        }

        @Override
        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };
}
