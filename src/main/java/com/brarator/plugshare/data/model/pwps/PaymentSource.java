/*
 * Holds one saved payment card and its setup-intent data, and passes it between Android components
 * as a Parcelable. writeToParcel writes the nine fields in a fixed order, and the protected Parcel
 * constructor must read them back in that same order; CREATOR uses that constructor to rebuild
 * instances. toCardBrand turns the stored card-type string into the Stripe CardBrand enum so the
 * card can be shown with its brand.
 */
package com.brarator.plugshare.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import com.stripe.android.model.CardBrand;

public class PaymentSource implements Parcelable {
    private String cardType;

    private int expMonth;

    /**
     * Stored as given rather than worked out from expMonth and expYear, and parcelled as a single
     * byte.
     */
    private boolean expired;

    private int expYear;

    private int id;

    private String lastFour;

    private String paymentMethodId;

    private String setupIntentClientSecret;

    private String setupIntentId;

    public PaymentSource() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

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

    public CardBrand toCardBrand() {
        // A switch on a null String would throw NullPointerException, so a null type is caught
        // here and reported as Unknown.
        if (this.cardType == null) {
            return CardBrand.Unknown;
        }
        String type = this.cardType;
        // Matching is exact and case-sensitive, so "visa" or "Visa" falls through to Unknown, as
        // does any brand not listed here.
        switch (type) {
            case "DINERS":
                return CardBrand.DinersClub;
            case "VISA":
                return CardBrand.Visa;
            case "AMEX":
                return CardBrand.AmericanExpress;
            case "JCB":
                return CardBrand.JCB;
            case "MASTERCARD":
                return CardBrand.MasterCard;
            case "DISCOVER":
                return CardBrand.Discover;
            case "UNIONPAY":
                return CardBrand.UnionPay;
            default:
                return CardBrand.Unknown;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        // This field order is the wire format. Any field that is added or moved must change the
        // same way in the Parcel constructor, or every later field is read from the wrong
        // position.
        parcel.writeInt(this.id);
        parcel.writeString(this.paymentMethodId);
        parcel.writeString(this.lastFour);
        parcel.writeString(this.cardType);
        // Parcel has no boolean writer here, so the flag is stored as 1 for true and 0 for false.
        parcel.writeByte((byte) (this.expired ? 1 : 0));
        parcel.writeInt(this.expMonth);
        parcel.writeInt(this.expYear);
        parcel.writeString(this.setupIntentId);
        parcel.writeString(this.setupIntentClientSecret);
    }

    protected PaymentSource(Parcel parcel) {
        this.id = parcel.readInt();
        this.paymentMethodId = parcel.readString();
        this.lastFour = parcel.readString();
        this.cardType = parcel.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        boolean expiredFlag = parcel.readByte() != 0;
        this.expired = expiredFlag;
        this.expMonth = parcel.readInt();
        this.expYear = parcel.readInt();
        this.setupIntentId = parcel.readString();
        this.setupIntentClientSecret = parcel.readString();
    }

    public static final Parcelable.Creator<PaymentSource> CREATOR = new Parcelable.Creator<PaymentSource>() {
        @Override
        public PaymentSource createFromParcel(Parcel parcel) {
            return new PaymentSource(parcel);
        }

        @Override
        public PaymentSource[] newArray(int n) {
            return new PaymentSource[n];
        }
    };
}
