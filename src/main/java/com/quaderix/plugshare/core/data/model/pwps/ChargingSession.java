/*
 * Represents one paid charging session: its ids, payment-intent client secret, cost figures, power
 * readings, status strings, four timestamps, and nested location, payment source and partner
 * objects. hasEnded and hasFault interpret the status string against the STATUS constants. The
 * class is Parcelable; the Parcel constructor and writeToParcel must keep the same field order,
 * with booleans stored as single bytes, nullable dates as longs and nested objects as Parcelables.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.data.model.MinimalPSLocation;

import java.util.Date;
import java.util.List;

public class ChargingSession implements Parcelable {

    /**
     * Status strings the session may report; only SESSION_COMPLETE, FAULT and TIMEOUT are read by
     * methods in this class.
     */
    public final static String STATUS_AUTHORIZING = "AUTHORIZING";
    public final static String STATUS_CONNECTED = "CONNECTED";
    public final static String STATUS_CHARGING = "CHARGING";
    public final static String STATUS_UNKNOWN = "UNKNOWN";
    public final static String STATUS_STOPPING = "STOPPING";
    public final static String STATUS_FAULT = "FAULT";
    public final static String STATUS_SESSION_COMPLETE = "SESSION_COMPLETE";
    public final static String STATUS_TIMEOUT = "TIMEOUT";

    private int id;

    private String partnerExtId;

    private String paymentIntentClientSecret;

    /**
     * Defaults to true for sessions built with the no-argument constructor; the Parcel constructor
     * overwrites it with the stored value.
     */
    private boolean shouldConfirmPaymentIntent = true;

    private boolean stoppable;

    private String costCurrency;

    private int costTotal;

    private int totalCaptureAmount;

    private double soc;

    private int watts;

    private int wattHours;

    private String previousStatus;

    private String status;

    private Date createdAt;

    private Date startedAt;

    private Date updatedAt;

    private Date endedAt;

    private MinimalPSLocation location;

    private PaymentSource source;

    private List<String> uselessKeys;

    private Partner partner;

    private boolean shouldPoll;

    private String formattedCost;

    private String customerSupportPhone;

    private String customerSupportEmail;

    /**
     * Leaves every field at its default except shouldConfirmPaymentIntent, which starts true.
     */
    public ChargingSession() {
    }

    protected ChargingSession(Parcel in) {
        id = in.readInt();
        partnerExtId = in.readString();
        paymentIntentClientSecret = in.readString();
        // Booleans take one byte each: any non-zero byte reads as true, matching the 1 or 0 that
        // writeToParcel writes.
        shouldConfirmPaymentIntent = in.readByte() != 0;
        stoppable = in.readByte() != 0;
        costCurrency = in.readString();
        costTotal = in.readInt();
        totalCaptureAmount = in.readInt();
        soc = in.readDouble();
        watts = in.readInt();
        wattHours = in.readInt();
        previousStatus = in.readString();
        status = in.readString();
        // A stored -1 marks a missing date: a session with no endedAt writes -1 and reads back
        // null, while a set date round-trips through its epoch milliseconds.
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpStartedAt = in.readLong();
        startedAt = tmpStartedAt == -1 ? null : new Date(tmpStartedAt);
        long tmpUpdatedAt = in.readLong();
        updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        long tmpEndedAt = in.readLong();
        endedAt = tmpEndedAt == -1 ? null : new Date(tmpEndedAt);
        // Each nested object is read with its own class's loader so the Parcel can find that
        // class's CREATOR.
        location = in.readParcelable(MinimalPSLocation.class.getClassLoader());
        source = in.readParcelable(PaymentSource.class.getClassLoader());
        // The list comes back as a new ArrayList of the strings written by writeStringList.
        uselessKeys = in.createStringArrayList();
        partner = in.readParcelable(Partner.class.getClassLoader());
        shouldPoll = in.readByte() != 0;
        formattedCost = in.readString();
        customerSupportPhone = in.readString();
        customerSupportEmail = in.readString();
    }

    public String getCostCurrency() {
        return costCurrency;
    }

    public int getCostTotal() {
        return costTotal;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCustomerSupportEmail() {
        return customerSupportEmail;
    }

    public String getCustomerSupportPhone() {
        return customerSupportPhone;
    }

    public Date getEndedAt() {
        return endedAt;
    }

    public String getFormattedCost() {
        return formattedCost;
    }

    public int getId() {
        return id;
    }

    /**
     * Marked Nullable, so callers must handle a session that carries no location.
     */
    @Nullable
    public MinimalPSLocation getLocation() {
        return location;
    }

    public Partner getPartner() {
        return partner;
    }

    public String getPartnerExtId() {
        return partnerExtId;
    }

    public String getPaymentIntentClientSecret() {
        return paymentIntentClientSecret;
    }

    public String getPreviousStatus() {
        return previousStatus;
    }

    public double getSoc() {
        return soc;
    }

    public PaymentSource getSource() {
        return source;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalCaptureAmount() {
        return totalCaptureAmount;
    }

    public Date getUpdateAt() {
        return updatedAt;
    }

    public List<String> getUselessKeys() {
        return uselessKeys;
    }

    public int getWattHours() {
        return wattHours;
    }

    public int getWatts() {
        return watts;
    }

    /**
     * A session counts as ended when it is complete or when hasFault is true, so a TIMEOUT session
     * is also ended.
     */
    public boolean hasEnded() {
        return status.equals(STATUS_SESSION_COMPLETE) || hasFault();
    }

    /**
     * FAULT and TIMEOUT both count as faults; every other status, including STOPPING and UNKNOWN,
     * does not.
     */
    public boolean hasFault() {
        return status.equals(STATUS_FAULT) || status.equals(STATUS_TIMEOUT);
    }

    public boolean isShouldPoll() {
        return shouldPoll;
    }

    public boolean isStoppable() {
        return stoppable;
    }

    public boolean shouldConfirmPaymentIntent() {
        return shouldConfirmPaymentIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(partnerExtId);
        dest.writeString(paymentIntentClientSecret);
        dest.writeByte((byte) (shouldConfirmPaymentIntent ? 1 : 0));
        dest.writeByte((byte) (stoppable ? 1 : 0));
        dest.writeString(costCurrency);
        dest.writeInt(costTotal);
        dest.writeInt(totalCaptureAmount);
        dest.writeDouble(soc);
        dest.writeInt(watts);
        dest.writeInt(wattHours);
        dest.writeString(previousStatus);
        dest.writeString(status);
        // Null dates are written as -1L, the marker the Parcel constructor turns back into null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeLong(startedAt != null ? startedAt.getTime() : -1L);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1L);
        dest.writeLong(endedAt != null ? endedAt.getTime() : -1L);
        // Nested Parcelables reuse the incoming flags and go in the order location, source, then
        // partner after the string list, mirroring the reads.
        dest.writeParcelable(location, flags);
        dest.writeParcelable(source, flags);
        dest.writeStringList(uselessKeys);
        dest.writeParcelable(partner, flags);
        dest.writeByte((byte) (shouldPoll ? 1 : 0));
        dest.writeString(formattedCost);
        dest.writeString(customerSupportPhone);
        dest.writeString(customerSupportEmail);
    }

    /**
     * Builds sessions through the protected Parcel constructor, so the field order there decides
     * how each value is read.
     */
    public static final Creator<ChargingSession> CREATOR = new Creator<ChargingSession>() {
        @Override
        public ChargingSession createFromParcel(Parcel in) {
            return new ChargingSession(in);
        }

        @Override
        public ChargingSession[] newArray(int size) {
            return new ChargingSession[size];
        }
    };
}
