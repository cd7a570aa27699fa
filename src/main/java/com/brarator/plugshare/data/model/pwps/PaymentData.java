/*
 * Holds payment terms for an outlet: cost and service descriptions, currency, country code, a
 * flat-fee flag, line items and a terms link. It can be built empty or from a Parcel, and both
 * directions use the same field order.
 */
package com.brarator.plugshare.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaymentData implements Parcelable {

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
    /**
     * Several fields share one declaration; their order in the Parcel is set by writeToParcel, not
     * by this line.
     */
    private String costDescription, currency, stripeConnectCountryCode;
    private boolean isFlatFee;
    private List<LineItem> lineItems;
    private String serviceDescription, termsAndConditionsUrl;

    public PaymentData() {
    }

    protected PaymentData(Parcel in) {
        costDescription = in.readString();
        currency = in.readString();
        stripeConnectCountryCode = in.readString();
        isFlatFee = in.readByte() != 0;
        // readList appends into the list it is given, so a fresh ArrayList is created first;
        // LineItem's class loader lets each element be rebuilt.
        lineItems = new ArrayList<>();
        in.readList(lineItems, LineItem.class.getClassLoader());
        serviceDescription = in.readString();
        termsAndConditionsUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(costDescription);
        dest.writeString(currency);
        dest.writeString(stripeConnectCountryCode);
        dest.writeByte((byte) (isFlatFee ? 1 : 0));
        // writeList writes each element as a generic value, and readList reads it back at the same
        // position, between the flat-fee byte and serviceDescription.
        dest.writeList(lineItems);
        dest.writeString(serviceDescription);
        dest.writeString(termsAndConditionsUrl);
    }
}
