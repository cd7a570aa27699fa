/*
 * Holds a small part of a location's data: id, name, address, coordinates, icon type, thumbnail
 * URL, access, score and stations. It can be passed between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor must read them back
 * in that same order. CREATOR is the entry point that Android calls to rebuild an instance. No
 * setters exist, so a default-constructed instance keeps zero or null values.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
* A lighter alternative to {@link PSLocation} that holds only a small subset of the location's
* data.
*/
public class MinimalPSLocation implements Parcelable {
   private int id;
   private String locale;
   private String name;
   private String address;
   private String iconType;
   private String thumbnailUrl;
   private double latitude;
   private double longitude;
   private int access;
   private double score;
   private List<Station> stations;

   /**
    * Leaves every field at its Java default: 0 for the ints, 0.0 for the doubles and null for the
    * strings and the stations list.
    */
   public MinimalPSLocation() {
   }

   public int getAccess() {
       return access;
   }

   public String getAddress() {
       return address;
   }

   public String getIconType() {
       return iconType;
   }

   public int getId() {
       return id;
   }

   public double getLatitude() {
       return latitude;
   }

   public String getLocale() {
       return locale;
   }

   public double getLongitude() {
       return longitude;
   }

   public String getName() {
       return name;
   }

   public double getScore() {
       return score;
   }

   public List<Station> getStations() {
       return stations;
   }

   public String getThumbnailUrl() {
       return thumbnailUrl;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The field order here must match the reads in the Parcel constructor. Adding, removing or
      // reordering one side alone shifts every later read, so doubles would be read as ints or
      // strings.
      dest.writeInt(this.id);
      dest.writeString(this.name);
      dest.writeString(this.address);
      dest.writeDouble(this.latitude);
      dest.writeDouble(this.longitude);
      dest.writeString(this.iconType);
      dest.writeString(this.thumbnailUrl);
      dest.writeInt(this.access);
      dest.writeDouble(this.score);
      // Each station is written with its own writeToParcel. A null list is written as a length of
      // -1, and createTypedArrayList reads that back as null, not as an empty list.
      dest.writeTypedList(this.stations);
   }

   protected MinimalPSLocation(Parcel in) {
      this.id = in.readInt();
      this.name = in.readString();
      this.address = in.readString();
      this.latitude = in.readDouble();
      this.longitude = in.readDouble();
      this.iconType = in.readString();
      this.thumbnailUrl = in.readString();
      this.access = in.readInt();
      this.score = in.readDouble();
      // Station.CREATOR rebuilds each element, so Station must keep its own write and read order
      // in step.
      this.stations = in.createTypedArrayList(Station.CREATOR);
   }

   public static final Parcelable.Creator<MinimalPSLocation> CREATOR = new Parcelable.Creator<MinimalPSLocation>() {
      @Override
      public MinimalPSLocation createFromParcel(Parcel source) {
         return new MinimalPSLocation(source);
      }

      @Override
      public MinimalPSLocation[] newArray(int size) {
         return new MinimalPSLocation[size];
      }
   };
}
