/*
 * Models one charging session: status strings, cost and energy figures, four timestamps, nested
 * location, payment source and partner objects, and polling and support contact data. It can be
 * built empty or from a Parcel, and writeToParcel writes every field in the order the Parcel
 * constructor reads it. hasEnded and hasFault derive the session state from the status string
 * alone.
 */
package com.brarator.plugshare.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.brarator.plugshare.data.model.MinimalPSLocation;

import java.util.Date;
import java.util.List;

public class ChargingSession implements Parcelable {

    /**
     * These constants are compared against status; only SESSION_COMPLETE, FAULT and TIMEOUT are
     * checked in hasEnded and hasFault.
     */
    public static final String STATUS_UNKNOWN = "UNKNOWN";
    public static final String STATUS_AUTHORIZING = "AUTHORIZING";
    public static final String STATUS_CONNECTED = "CONNECTED";
    public static final String STATUS_CHARGING = "CHARGING";
    public static final String STATUS_SESSION_COMPLETE = "SESSION_COMPLETE";
    public static final String STATUS_STOPPING = "STOPPING";
    public static final String STATUS_FAULT = "FAULT";
    public static final String STATUS_TIMEOUT = "TIMEOUT";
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
    private String partnerExtId;
    private String paymentIntentClientSecret;
    private boolean stoppable;
    private String costCurrency;
    private int costTotal;
    private int totalCaptureAmount;
    private double soc;
    private int watts;
    private int wattHours;
    private String previousStatus;
    private String status;
    private int id;
    /**
     * Any of the four dates may be null; in a Parcel a null date is written as -1 and read back as
     * null.
     */
    private Date createdAt, startedAt, updatedAt, endedAt;
    private MinimalPSLocation location;
    private PaymentSource source;
    private List<String> uselessKeys;
    private Partner partner;
    private boolean shouldPoll;
    private String formattedCost;
    private String customerSupportPhone;
    private String customerSupportEmail;

    /**
     * Leaves every field at its default: null references, zero numbers and false flags.
     */
    public ChargingSession() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, strings and numbers, the
     * four timestamps, location, source, key list, partner, poll flag, formatted cost and support
     * contacts. A field added on one side must be added at the same place on the other.
     */
    protected ChargingSession(Parcel in) {
        id = in.readInt();
        partnerExtId = in.readString();
        paymentIntentClientSecret = in.readString();
        // Booleans travel as one byte, and a nonzero byte means true.
        stoppable = in.readByte() != 0;
        costCurrency = in.readString();
        costTotal = in.readInt();
        totalCaptureAmount = in.readInt();
        soc = in.readDouble();
        watts = in.readInt();
        wattHours = in.readInt();
        previousStatus = in.readString();
        status = in.readString();

        // Have to convert from timestamp (long) to Date object.
        long createdAtTime = in.readLong();
        // -1 marks a missing date, so a session written with no createdAt gets a null Date here,
        // and likewise for the three dates below.
        createdAt = (createdAtTime == -1) ? null : new Date(createdAtTime);
        long startedAtTime = in.readLong();
        startedAt = (startedAtTime == -1) ? null : new Date(startedAtTime);
        long updatedAtTime = in.readLong();
        updatedAt = (updatedAtTime == -1) ? null : new Date(updatedAtTime);
        long endedAtTime = in.readLong();
        endedAt = (endedAtTime == -1) ? null : new Date(endedAtTime);

        // Each nested Parcelable is read with its own class loader so its Creator can be found; a
        // null written by writeParcelable comes back as null.
        location = in.readParcelable(MinimalPSLocation.class.getClassLoader());
        source = in.readParcelable(PaymentSource.class.getClassLoader());

        // createStringArrayList returns null when writeStringList was given a null list.
        uselessKeys = in.createStringArrayList();

        partner = in.readParcelable(Partner.class.getClassLoader());
        shouldPoll = in.readByte() != 0;

        formattedCost = in.readString();

        customerSupportPhone = in.readString();
        customerSupportEmail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
     * True once status is SESSION_COMPLETE or whenever hasFault is true; status must be non-null
     * because equals is called on it.
     */
    public boolean hasEnded() {
        return status.equals(STATUS_SESSION_COMPLETE) || hasFault();
    }

    /**
     * True only for FAULT or TIMEOUT; CONNECTED, CHARGING and the other statuses give false.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(partnerExtId);
        dest.writeString(paymentIntentClientSecret);
        // Written as 1 or 0 to match the readByte check in the Parcel constructor.
        dest.writeByte((byte) (stoppable ? 1 : 0));
        dest.writeString(costCurrency);
        dest.writeInt(costTotal);
        dest.writeInt(totalCaptureAmount);
        dest.writeDouble(soc);
        dest.writeInt(watts);
        dest.writeInt(wattHours);
        dest.writeString(previousStatus);
        dest.writeString(status);

        // Write timestamp (long) for each date.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(startedAt != null ? startedAt.getTime() : -1);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeLong(endedAt != null ? endedAt.getTime() : -1);

        // The flags are passed on so nested objects are written with the same write flags.
        dest.writeParcelable(location, flags);
        dest.writeParcelable(source, flags);

        // This list must stay between source and partner to line up with createStringArrayList in
        // the reader.
        dest.writeStringList(uselessKeys);

        dest.writeParcelable(partner, flags);

        dest.writeByte((byte) (shouldPoll ? 1 : 0));
        dest.writeString(formattedCost);

        dest.writeString(customerSupportPhone);
        dest.writeString(customerSupportEmail);
    }
}
