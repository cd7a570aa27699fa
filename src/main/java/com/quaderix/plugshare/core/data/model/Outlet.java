/*
 * Models one charging outlet as a numeric connector code and power level, plus an optional name,
 * id, kilowatts, description and status. It can move between Android components through a Parcel.
 * Equality and hashing look only at connector and power, so two outlets that differ in name, id or
 * status still count as equal. Two orderings are offered: the natural order sorts by connector
 * code, and STATUS_COMPARATOR sorts by status and then by description. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import java.util.Comparator;

public class Outlet implements Parcelable, Comparable<Outlet> {

   /**
    * Power levels stored in the power field.
    */
   public final static int POWER_HIGH = 1;
   public final static int POWER_UNKNOWN = 0;

   /**
    * Connector codes stored in the connector field. compareTo orders outlets by these numbers, so
    * CONNECTOR_WALL (1) sorts before CONNECTOR_NACS (26).
    */
   public final static int CONNECTOR_UNKNOWN = 0;
   public final static int CONNECTOR_WALL = 1;
   public final static int CONNECTOR_JPLUG = 2;
   public final static int CONNECTOR_CHADEMO = 3;
   public final static int CONNECTOR_TESLA_ROADSTER = 4;
   public final static int CONNECTOR_NEMA = 5;
   public final static int CONNECTOR_TESLA_S = 6;
   public final static int CONNECTOR_TYPE2 = 7;
   public final static int CONNECTOR_TYPE3 = 8;
   public final static int CONNECTOR_BS1363 = 9;
   public final static int CONNECTOR_EUROPLUG = 10;
   public final static int CONNECTOR_COMMANDO = 11;
   public final static int CONNECTOR_TYPE3112 = 12;
   public final static int CONNECTOR_SAECOMBO = 13;
   public final static int CONNECTOR_THREE_PHASE_32A = 14;
   public final static int CONNECTOR_CARAVAN_MAINS_SOCKET = 15;
   public final static int CONNECTOR_CHINA_GBT = 16;
   public final static int CONNECTOR_CHINA_GBT2 = 17;
   public final static int CONNECTOR_TESLA_SUPERCHARGER = 18;
   public final static int CONNECTOR_COMBO_TYPE2 = 20;
   public final static int CONNECTOR_TYPE_2_CONNECTOR = 21;
   public final static int CONNECTOR_TYPE_2_OUTLET = 22;
   public final static int CONNECTOR_THREE_PHASE_EU = 23;
   public final static int CONNECTOR_TYPE_3A = 24;
   public final static int CONNECTOR_NEMA_TT_30 = 25;
   public final static int CONNECTOR_NACS = 26;

   private int connector;
   private int power;
   /**
    * Boxed so that an absent id can be null. Parcelling turns null into -1 and back.
    */
   private Integer id;
   private String name;
   private String shortName;
   private String description;
   private Double kilowatts;
   private String status;

   public Outlet() {
   }

   /**
    * Used for verifying the sort method of outlets
    */
   @VisibleForTesting
   public Outlet(int connector, int power, String name, String shortName, Integer id,
                 Double kilowatts, String description, String status) {
      this.connector = connector;
      this.power = power;
      this.name = name;
      this.shortName = shortName;
      this.id = id;
      this.kilowatts = kilowatts;
      this.description = description;
      this.status = status;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Return true if the source and target {@link Outlet}s have the same connector and power,
    * regardless of object reference
    *
    * @param obj the object to check
    * @return true if the objects have the same connector and power
    */
   @Override
   public boolean equals(Object obj) {
      // Only connector and power are compared. This pairs with hashCode, which mixes the same two
      // fields, so equal outlets always hash alike in sets and maps.
      if (this == obj) {
         return true;
      } else if (obj instanceof Outlet) {
         Outlet outlet = (Outlet) obj;
         return this.connector == outlet.connector && this.power == outlet.power;
      } else {
         return false;
      }
   }

   public int getConnector() {
      return connector;
   }

   public String getDescription() {
      return description;
   }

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
      // Mixes connector and then power with the usual 17/31 scheme. For example, connector 3 and
      // power 1 give (31*17+3)*31+1 = 16431.
      int result = 17;
      result = 31 * result + connector;
      result = 31 * result + power;
      return result;
   }

   public void setConnector(int connector) {
      this.connector = connector;
   }

   public void setPower(int power) {
      this.power = power;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The write order must match the reads in the Parcel constructor.
      dest.writeInt(this.connector);
      dest.writeInt(this.power);
      dest.writeString(this.name);
      dest.writeString(this.shortName);
      // A null id is written as -1. Because the reader turns -1 back into null, an outlet whose
      // real id is -1 also comes back with a null id.
      dest.writeInt(this.id == null ? -1 : this.id);
      dest.writeString(this.description);
      // writeValue records the value's type with it, so a null kilowatts value survives the trip
      // and is read back as null.
      dest.writeValue(this.kilowatts);
      dest.writeString(this.status);
   }

   /**
    * Reads the fields in the same order that writeToParcel wrote them.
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

   public static final Parcelable.Creator<Outlet> CREATOR = new Parcelable.Creator<Outlet>() {
      @Override
      public Outlet createFromParcel(Parcel source) {
         return new Outlet(source);
      }

      @Override
      public Outlet[] newArray(int size) {
         return new Outlet[size];
      }
   };

   /**
    * Statically sort {@link Outlet}s in ascending order by their connector type
    */
   @Override
   public int compareTo(Outlet outlet) {
      // Only the connector code is compared. Two outlets with the same connector but different
      // power compare as 0 here, even though equals returns false for them.
      if (getConnector() > outlet.getConnector()) {
         return 1;
      } else if (getConnector() < outlet.getConnector()) {
         return -1;
      } else {
         return 0;
      }
   }

   /**
    * Used to compare {@link Outlet} statuses so that a list of outlets can be sorted by their
    * status values. Outlets with the same status are sorted in reverse alphabetical order of
    * their {@link #description}.
    */
   public static final Comparator<Outlet> STATUS_COMPARATOR = (lhs, rhs) -> {

      // Sorts outlets with a null status first. Next comes "AVAILABLE", then the other statuses in
      // natural String order. Equal statuses are sorted by description in reverse, ignoring case.
      // For example, the statuses OFFLINE, null, AVAILABLE and CHARGING end up as null, AVAILABLE,
      // CHARGING, OFFLINE.
      if (lhs.status != null && rhs.status != null) {

         // results with equivalent statuses will be sorted by description
         if (lhs.status.equals(rhs.status)) {

            // The arguments are swapped to reverse the order. For lhs "b" and rhs "A",
            // "A".compareToIgnoreCase("b") is negative, so "b" sorts first.
            if (lhs.description != null && rhs.description != null) {
               // reverse alphabetical order
               return rhs.description.compareToIgnoreCase(lhs.description);
            }
            if (lhs.description != null) {
               // objects with descriptions come first
               return -1;
            }
            if (rhs.description != null) {
               return 1;
            }
            return 0;
         } else {
            // If both statuses were "AVAILABLE", the equal-status branch above would already have
            // handled them, so here only one side can match.
            if (lhs.status.equals("AVAILABLE")) {
               // "available" statuses will always come first
               return -1;
            }
            if (rhs.status.equals("AVAILABLE")) {
               return 1;
            }
            // The comparison is case-sensitive, unlike the description comparison.
            return lhs.status.compareTo(rhs.status);
         }
      }
      if (lhs.status == null) {
         // objects without statuses come first
         if (rhs.status == null) {
            return 0;
         }
         return -1;
      }
      return 1;
   };
}
