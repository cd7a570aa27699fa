/*
 * Holds what a charge will cost and how it is described: cost and service descriptions, currency,
 * a Stripe Connect country code, a flat-fee flag, line items and a terms URL. It is Parcelable,
 * and the Parcel constructor and writeToParcel keep the same order, with the line items written as
 * a list between the flag and serviceDescription. Only costDescription has a setter, so a caller
 * can replace the description after the rest is set.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaymentData implements Parcelable {

    private String costDescription;

    private String currency;

    private String stripeConnectCountryCode;

    private boolean isFlatFee;

    private List<LineItem> lineItems;

    private String serviceDescription;

    private String termsAndConditionsUrl;

    public PaymentData() {
    }

    protected PaymentData(Parcel in) {
        costDescription = in.readString();
        currency = in.readString();
        stripeConnectCountryCode = in.readString();
        isFlatFee = in.readByte() != 0;
        // readList fills an existing list rather than returning one, so a fresh ArrayList is
        // created first; LineItem's class loader lets the Parcel rebuild each item.
        lineItems = new ArrayList<>();
        in.readList(lineItems, LineItem.class.getClassLoader());
        serviceDescription = in.readString();
        termsAndConditionsUrl = in.readString();
    }

    public String getCostDescription() {
        return costDescription;
    }

    public String getCurrency() {
        return currency;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getStripeConnectCountryCode() {
        return stripeConnectCountryCode;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public boolean isFlatFee() {
        return isFlatFee;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(costDescription);
        dest.writeString(currency);
        dest.writeString(stripeConnectCountryCode);
        // The flat-fee flag is one byte, 1 or 0, read back as true for any non-zero value.
        dest.writeByte((byte) (isFlatFee ? 1 : 0));
        dest.writeList(lineItems);
        dest.writeString(serviceDescription);
        dest.writeString(termsAndConditionsUrl);
    }

    public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in);
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
}
