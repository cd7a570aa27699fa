/*
 * Models one charging outlet as a connector code, a power level and optional details, and carries
 * it between Android components as a Parcelable. Equality and hashCode depend only on connector
 * and power, while natural ordering depends only on connector. STATUS_COMPARATOR gives a separate
 * order by status string and then description. Serialization writes fields in a fixed order that
 * the Parcel constructor reads back in the same order, so both must change together.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class Outlet implements Parcelable, Comparable<Outlet> {
    public static final int POWER_UNKNOWN = 0;
    public static final int POWER_HIGH = 1;
    public static final int CONNECTOR_UNKNOWN = 0;
    public static final int CONNECTOR_WALL = 1;
    public static final int CONNECTOR_JPLUG = 2;
    public static final int CONNECTOR_CHADEMO = 3;
    public static final int CONNECTOR_TESLA_ROADSTER = 4;
    public static final int CONNECTOR_NEMA = 5;
    public static final int CONNECTOR_TESLA_S = 6;
    public static final int CONNECTOR_TYPE2 = 7;
    public static final int CONNECTOR_TYPE3 = 8;
    public static final int CONNECTOR_BS1363 = 9;
    public static final int CONNECTOR_EUROPLUG = 10;
    public static final int CONNECTOR_COMMANDO = 11;
    public static final int CONNECTOR_TYPE3112 = 12;
    public static final int CONNECTOR_SAECOMBO = 13;
    public static final int CONNECTOR_THREE_PHASE_32A = 14;
    public static final int CONNECTOR_CARAVAN_MAINS_SOCKET = 15;
    public static final int CONNECTOR_CHINA_GBT = 16;
    public static final int CONNECTOR_CHINA_GBT2 = 17;
    public static final int CONNECTOR_TESLA_SUPERCHARGER = 18;
    public static final int CONNECTOR_TYPE_2_CONNECTOR = 21;
    public static final int CONNECTOR_TYPE_2_OUTLET = 22;
    public static final int CONNECTOR_THREE_PHASE_EU = 23;
    public static final int CONNECTOR_TYPE_3A = 24;
    public static final int CONNECTOR_NEMA_TT_30 = 25;
    public static final int CONNECTOR_COMBO_TYPE2 = 20;
    private int connector;
    private int power;
    private String description;
    /**
     * Boxed so an absent value can stay null; writeValue and readValue carry that null through a
     * parcel.
     */
    private Double kilowatts;
    private String name;
    private Integer id;
    private String shortName;
    private String status;
    /**
     * Puts outlets whose status is AVAILABLE first; compareByStatus decides ties and the order
     * among other statuses.
     */
    public static final Comparator<Outlet> STATUS_COMPARATOR = (outlet1, outlet2) -> compareByStatus(outlet1, outlet2);

    /**
     * For equal statuses, descriptions sort in reverse case-insensitive order with null
     * descriptions last, so "b" comes before "A". For different statuses, an AVAILABLE o1 sorts
     * first, an o2 that is AVAILABLE or has a null status sorts first, and otherwise the status
     * strings compare naturally, so CHARGING sorts before OFFLINE.
     */
    private static int compareByStatus(final Outlet o1,
                                       final Outlet o2) {
        if (o1.status.equals(o2.status)) {
            final String d1 = o1.description;
            final String d2 = o2.description;
            if (d1 != null && d2 != null) {
                return d2.compareToIgnoreCase(d1);
            }
            if (d1 != null) {
                return -1;
            }
            if (d2 != null) {
                return 1;
            }
            return 0;
        }
        if (o1.status.equals(OutletStatusValue.AVAILABLE)) {
            return -1;
        }
        else if (o2.status == null || o2.status.equals(OutletStatusValue.AVAILABLE)) {
            return 1;
        }
        else {
            return o1.status.compareTo(o2.status);
        }
    }

    public Outlet() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores name, id, description, kilowatts, short name and status, so two outlets with the
     * same connector and power are equal; hashCode mixes the same two fields so equal outlets hash
     * alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Outlet)) return false;
        Outlet other = (Outlet) obj;
        if (connector != other.connector) return false;
        if (power != other.power) return false;
        return true;
    }

    public int getConnector() {
        return connector;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null if no id was set.
     */
    public Integer getId() {
        return id;
    }

    public Double getKilowatts() {
        return kilowatts;
    }

    public String getName() {
        return name;
    }

    public int getPower() {
        return power;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + connector;
        result = prime * result + power;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.connector);
        dest.writeInt(this.power);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        // A null id is written as -1 and read back as null, so an id whose value is -1 also comes
        // back as null.
        dest.writeInt(this.id == null ? -1 : this.id);
        dest.writeString(this.description);
        dest.writeValue(this.kilowatts);
        dest.writeString(this.status);
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one read or write would shift every
     * later value.
     */
    protected Outlet(Parcel in) {
        this.connector = in.readInt();
        this.power = in.readInt();
        this.name = in.readString();
        this.shortName = in.readString();
        int tmpId = in.readInt();
        this.id = tmpId == -1 ? null : tmpId;
        this.description = in.readString();
        this.kilowatts = (Double) in.readValue(Double.class.getClassLoader());
        this.status = in.readString();
    }

    public static final Creator<Outlet> CREATOR = new Creator<Outlet>() {
        public Outlet createFromParcel(Parcel source) {
            return new Outlet(source);
        }

        public Outlet[] newArray(int size) {
            return new Outlet[size];
        }
    };

    /**
     * Orders ascending by connector code alone, e.g. connector 3 before 7, and returns 0 for two
     * outlets with the same connector even when their power differs.
     */
    public int compareTo(Outlet another) {
        if (getConnector() > another.getConnector()) {
            return 1;
        }
        if (getConnector() < another.getConnector()) {
            return -1;
        }
        return 0;
    }
}
