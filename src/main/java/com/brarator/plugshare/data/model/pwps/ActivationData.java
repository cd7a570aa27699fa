/*
 * Carries the ids and connector details used with an outlet, and is only built from a Parcel. The
 * network id, external ids and connector fields are final. The source, location, station and
 * outlet ids can be overwritten through setters before the object is parceled again.
 */
package com.brarator.plugshare.data.model.pwps;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivationData implements Parcelable {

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
     * Reads nine values in a fixed order: four ids, network id, two external ids, connector name,
     * connector type. writeToParcel writes the same sequence, so the two must change together.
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

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getOutletExtId() {
        return outletExtId;
    }

    public String getStationExtId() {
        return stationExtId;
    }

    /**
     * Each setter changes only the value held here, and writeToParcel sends that new value the
     * next time the object is parceled.
     */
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
}
