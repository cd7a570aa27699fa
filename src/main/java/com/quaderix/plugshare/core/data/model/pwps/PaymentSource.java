/*
 * Holds one saved payment card (id, card type, last four digits, expiry, expired flag, payment
 * method and setup intent identifiers) and carries it between Android components as a Parcelable.
 * Fields have getters only, so the no-arg constructor leaves each at its default (null, 0 or
 * false). writeToParcel and the Parcel constructor must keep one shared field order, and
 * toCardBrand turns the stored type string into Stripe's CardBrand.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import com.stripe.android.model.CardBrand;

public class PaymentSource implements Parcelable {
    private String cardType;
    private int expMonth;
    private int expYear;
    private int id;
    private boolean expired;
    private String lastFour;
    private String paymentMethodId;
    private String setupIntentId;
    private String setupIntentClientSecret;

    public String getCardType() {
        return this.cardType;
    }

    public int getExpMonth() {
        return this.expMonth;
    }

    public int getExpYear() {
        return this.expYear;
    }

    public int getId() {
        return this.id;
    }

    public String getLastFour() {
        return this.lastFour;
    }

    public String getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public String getSetupIntentClientSecret() {
        return this.setupIntentClientSecret;
    }

    public String getSetupIntentId() {
        return this.setupIntentId;
    }

    public boolean isExpired() {
        return this.expired;
    }


    /**
     * Matches cardType exactly and case-sensitively, so "visa" or any unlisted string falls to the
     * default and gives CardBrand.Unknown. Null is checked first because a switch on a null String
     * throws NullPointerException.
     */
    public CardBrand toCardBrand() {
        if (cardType == null){
            return CardBrand.Unknown;
        }
        switch (cardType){
            case "VISA":
                return CardBrand.Visa;
            case "AMEX":
                return CardBrand.AmericanExpress;
            case "DISCOVER":
                return CardBrand.Discover;
            case "MASTERCARD":
                return CardBrand.MasterCard;
            case "UNIONPAY":
                return CardBrand.UnionPay;
            case "JCB":
                return CardBrand.JCB;
            case "DINERS":
                return CardBrand.DinersClub;
            default:
                return CardBrand.Unknown;
        }
    }

    public PaymentSource() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: the Parcel constructor reads the same nine fields
        // in the same sequence, so adding or moving a field means changing both sides, or every
        // later field is read shifted.
        dest.writeInt(this.id);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.lastFour);
        dest.writeString(this.cardType);
        // The expired flag travels as one byte, 1 or 0; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
        dest.writeInt(this.expMonth);
        dest.writeInt(this.expYear);
        dest.writeString(this.setupIntentId);
        dest.writeString(this.setupIntentClientSecret);
    }

    protected PaymentSource(Parcel in) {
        this.id = in.readInt();
        this.paymentMethodId = in.readString();
        this.lastFour = in.readString();
        this.cardType = in.readString();
        this.expired = in.readByte() != 0;
        this.expMonth = in.readInt();
        this.expYear = in.readInt();
        this.setupIntentId = in.readString();
        this.setupIntentClientSecret = in.readString();
    }

    /**
     * Android rebuilds PaymentSource objects from a Parcel through CREATOR; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<PaymentSource> CREATOR = new Parcelable.Creator<PaymentSource>() {
        @Override
        public PaymentSource createFromParcel(Parcel source) {
            return new PaymentSource(source);
        }

        @Override
        public PaymentSource[] newArray(int size) {
            return new PaymentSource[size];
        }
    };
}
