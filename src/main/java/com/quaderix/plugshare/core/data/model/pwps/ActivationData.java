/*
 * Carries the identifiers needed to activate charging on one outlet: source, location, station and
 * outlet ids, a network id, external station and outlet ids, and the connector name and type. It
 * is Parcelable, and the Parcel constructor and writeToParcel handle the nine fields in one fixed
 * order. The four internal ids have setters so a caller can fill them in after construction, while
 * the rest are final and only come from a Parcel.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivationData implements Parcelable {

    private int sourceId;

    private int locationId;

    private int stationId;

    private int outletId;

    private final int networkId;

    private final String outletExtId;

    private final String stationExtId;

    private final String connectorName;

    private final int connectorType;

    /**
     * Reads five ints, three strings, then one int; changing this order without changing
     * writeToParcel would shift every later field.
     */
    protected ActivationData(Parcel in) {
        sourceId = in.readInt();
        locationId = in.readInt();
        stationId = in.readInt();
        outletId = in.readInt();
        networkId = in.readInt();
        outletExtId = in.readString();
        stationExtId = in.readString();
        connectorName = in.readString();
        connectorType = in.readInt();
    }

    public int getLocationId() {
        return locationId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getOutletExtId() {
        return outletExtId;
    }

    public int getOutletId() {
        return outletId;
    }

    public String getStationExtId() {
        return stationExtId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay identical to the Parcel constructor, from sourceId first to
        // connectorType last.
        dest.writeInt(sourceId);
        dest.writeInt(locationId);
        dest.writeInt(stationId);
        dest.writeInt(outletId);
        dest.writeInt(networkId);
        dest.writeString(outletExtId);
        dest.writeString(stationExtId);
        dest.writeString(connectorName);
        dest.writeInt(connectorType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivationData> CREATOR = new Creator<ActivationData>() {
        @Override
        public ActivationData createFromParcel(Parcel in) {
            return new ActivationData(in);
        }

        @Override
        public ActivationData[] newArray(int size) {
            return new ActivationData[size];
        }
    };
}
