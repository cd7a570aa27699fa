/*
 * Holds a station's name, network, outlets and pricing fields, and carries them between Android
 * components as a Parcelable. Integer constants define the cost and availability codes. networkId
 * is stored alongside the Network object, and both setNetwork and the two-argument constructor set
 * it from the network's id. writeToParcel and the protected Parcel constructor must handle the
 * same fields in the same order.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Represents a charging station.
 */
public class Station implements Parcelable, PWPSStation {
    /**
     * Cost codes for the cost field. 0 is unknown, which matches the int default of a new Station.
     */
    public static final int COST_UNKNOWN = 0;
    public static final int COST_FREE = 1;
    public static final int COST_FEE = 2;
    /**
     * Availability codes numbered 0 to 5, with 0 meaning unknown.
     */
    public static final int AVAILABILITY_UNKNOWN = 0;
    public static final int AVAILABILITY_AVAILABLE = 1;
    public static final int AVAILABILITY_UNAVAILABLE = 2;
    public static final int AVAILABILITY_OFFLINE = 3;
    public static final int AVAILABILITY_UNDER_REPAIR = 4;
    public static final int AVAILABILITY_CONNECTED = 5;

    public String getName() {
        // Never returns null
        return (null == name) ? "" : name;
    }

    public Network getNetwork() {
        return this.network;
    }

    public String getNetworkExtId() {
        return this.networkExtId;
    }

    public int getNetworkId() {
        return this.networkId;
    }

    public List<Outlet> getOutlets() {
        return this.outlets;
    }

    public void setOutlets(List<Outlet> outlets) {
        this.outlets = outlets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public boolean isQrEnabled() {
        return qrEnabled;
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

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps networkId in step with the network: a non-null network copies its id, and null resets
     * the id to 0.
     */
    public void setNetwork(Network network) {
        this.network = network;
        if (null != network) {
            this.networkId = network.getId();
        } else {
            this.networkId = 0;
        }
    }

    public void setQrEnabled(boolean qrEnabled) {
        this.qrEnabled = qrEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout. Outlets go through writeTypedList, and each
        // boolean becomes a single byte.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.networkId);
        dest.writeString(this.networkExtId);
        dest.writeParcelable(this.network, flags);
        dest.writeTypedList(this.outlets);
        dest.writeInt(this.cost);
        dest.writeInt(this.pwpsVersion);
        dest.writeString(this.costDescription);
        dest.writeByte((byte) (this.qrEnabled ? 1 : 0));
        dest.writeInt(this.authAmount);
        dest.writeString(this.authCurrency);
        dest.writeString(this.authDescription);
        dest.writeInt(this.costPretax);
        dest.writeInt(this.taxAmount);
        dest.writeInt(this.totalAmount);
        dest.writeByte((byte) (this.isFlatFee ? 1 : 0));
        dest.writeString(this.pricingWidgetUrl);
    }

    private int id;
    private String name;
    private int networkId;
    private String networkExtId;
    private  Network network;
    private List<Outlet> outlets;
    private int cost;
    private int pwpsVersion;
    private String costDescription;
    private boolean qrEnabled;
    private int authAmount;
    private String authCurrency;
    private String authDescription;
    private int costPretax;
    private int taxAmount;
    private int totalAmount;
    private boolean isFlatFee;
    private String pricingWidgetUrl;

    /**
     * Creates an empty station with every code at 0, so cost reads as COST_UNKNOWN.
     */
    public Station() {
    }

    /**
     * Unlike setNetwork, a null network leaves networkId untouched at its default of 0, so both
     * paths end in the same state.
     */
    public Station(List<Outlet> outlets, Network network) {
        this.outlets = outlets;
        this.network = network;
        if (null != network) {
            this.networkId = network.getId();
        }
    }

    /**
     * Android uses this to rebuild stations through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel source) {
            return new Station(source);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    /**
     * Must read exactly what writeToParcel wrote, in order. createTypedArrayList rebuilds the
     * outlets with Outlet.CREATOR, and nonzero bytes read back as true.
     */
    protected Station(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.networkId = in.readInt();
        this.networkExtId = in.readString();
        // networkId is restored from the parcel rather than taken from this Network, so both come
        // back exactly as they were written.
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
}
