/*
 * Describes a partner with an id, a name, a connect-account flag and a stripeAccountId, parceled
 * field by field in declaration order.
 */
package com.brarator.plugshare.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

public class Partner implements Parcelable {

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
    private int id;
    private String name;
    private boolean isConnectAccount;
    private String stripeAccountId;

    /**
     * Leaves all fields at their defaults: id 0, null strings and false.
     */
    public Partner() {
    }

    /**
     * Reads id, name, the flag byte and stripeAccountId in the order writeToParcel writes them; a
     * nonzero byte means true.
     */
    protected Partner(Parcel in) {
        id = in.readInt();
        name = in.readString();
        isConnectAccount = in.readByte() != 0;
        stripeAccountId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
        // Stored as 1 or 0 to match the readByte check in the Parcel constructor.
        dest.writeByte((byte) (isConnectAccount ? 1 : 0));
        dest.writeString(stripeAccountId);
    }
}
