/*
 * Describes one station at a location: its network, outlets, cost category, pricing amounts and QR
 * flag. It can be passed between components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. The network is nested with writeParcelable, and
 * outlets are written as a typed list. setNetwork and the two-argument constructor keep networkId
 * in step with the network object.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Model class for a station of a location.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Station implements Parcelable, PWPSStation {

    // Values for the int cost field. Nothing in this class checks that cost holds one of them.
    public static final int COST_UNKNOWN = 0;
    public static final int COST_FREE = 1;
    public static final int COST_FEE = 2;

    public static final int AVAILABILITY_UNKNOWN = 0;
    public static final int AVAILABILITY_AVAILABLE = 1;
    public static final int AVAILABILITY_UNAVAILABLE = 2;
    public static final int AVAILABILITY_OFFLINE = 3;
    public static final int AVAILABILITY_UNDER_REPAIR = 4;
    public static final int AVAILABILITY_CONNECTED = 5;

    private int id;

    private String name;

    private int networkId;

    private String networkExtId;

    private Network network;

    private List<Outlet> outlets;

    // Defaults to 0, the same value as COST_UNKNOWN, when never set.
    private int cost;

    private int pwpsVersion;

    private String costDescription;

    private boolean qrEnabled;

    // The pricing amounts are primitive ints, so a missing value reads as 0 rather than null.
    private int authAmount;

    private String authCurrency;

    private String authDescription;

    private int costPretax;

    private int taxAmount;

    private int totalAmount;

    private boolean isFlatFee;

    private String pricingWidgetUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.networkId);
        dest.writeString(this.networkExtId);
        // writeParcelable records the class along with the data and accepts null. The reader needs
        // Network's class loader to resolve it.
        dest.writeParcelable(this.network, flags);
        dest.writeTypedList(this.outlets);
        dest.writeInt(this.cost);
        dest.writeInt(this.pwpsVersion);
        dest.writeString(this.costDescription);
        // Booleans are written as 1/0 bytes and read back as byte != 0.
        dest.writeByte(this.qrEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(authAmount);
        dest.writeString(authCurrency);
        dest.writeString(authDescription);
        dest.writeInt(costPretax);
        dest.writeInt(taxAmount);
        dest.writeInt(totalAmount);
        dest.writeByte(isFlatFee ? (byte) 1 : (byte) 0);
        dest.writeString(pricingWidgetUrl);
    }

    // Reads must follow writeToParcel exactly. Reordering one field shifts every later one.
    protected Station(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.networkId = in.readInt();
        this.networkExtId = in.readString();
        // Uses Network's class loader so the nested Parcelable's class can be found.
        this.network = in.readParcelable(Network.class.getClassLoader());
        this.outlets = in.createTypedArrayList(Outlet.CREATOR);
        this.cost = in.readInt();
        this.pwpsVersion = in.readInt();
        this.costDescription = in.readString();
        this.qrEnabled = in.readByte() != 0;
        this.authAmount = in.readInt();
        this.authCurrency = in.readString();
        this.authDescription = in.readString();
        this.costPretax = in.readInt();
        this.taxAmount = in.readInt();
        this.totalAmount = in.readInt();
        this.isFlatFee = in.readByte() != 0;
        this.pricingWidgetUrl = in.readString();
    }

    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel source) {
            return new Station(source);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    public int getAuthAmount() {
        return authAmount;
    }

    public String getAuthCurrency() {
        return authCurrency;
    }

    public String getAuthDescription() {
        return authDescription;
    }

    public int getCost() {
        return cost;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public int getCostPretax() {
        return costPretax;
    }

    public int getId() {
        return id;
    }

    // Never returns null; a missing name comes back as an empty string.
    public String getName() {
        return name != null ? name : "";
    }

    public Network getNetwork() {
        return network;
    }

    public String getNetworkExtId() {
        return networkExtId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public List<Outlet> getOutlets() {
        return outlets;
    }

    public String getPricingWidgetUrl() {
        return pricingWidgetUrl;
    }

    @Override
    public int getPwpsVersion() {
        return pwpsVersion;
    }

    public int getTaxAmount() {
        return taxAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public boolean isFlatFee() {
        return isFlatFee;
    }

    public boolean isQrEnabled() {
        return qrEnabled;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Keeps networkId in step with network. A null network resets the id to 0.
    public void setNetwork(Network network) {
        this.network = network;

        if (network != null) {
            this.networkId = network.getId();
        } else {
            this.networkId = 0;
        }
    }

    public void setOutlets(List<Outlet> outlets) {
        this.outlets = outlets;
    }

    public void setQrEnabled(boolean qrEnabled) {
        this.qrEnabled = qrEnabled;
    }

    // Sets networkId only when network is non-null; otherwise the id keeps its default of 0. All
    // other fields keep their defaults.
    public Station(List<Outlet> outlets, Network network) {
        this.outlets = outlets;
        this.network = network;

        if (network != null) {
            this.networkId = network.getId();
        }
    }

    public Station() {
    }
}
