/*
 * Carries one alert as a location, a numeric id and a type from the TYPE_* codes, and passes it
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must stay in step, since the Parcel stores values by position, not by name.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PSLocationAlert implements Parcelable {

	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_OFFLINE = 1;
	public static final int TYPE_IN_USE = 2;
	public static final int TYPE_ACTIVITY = 3;
	public static final int TYPE_AVAILABLE = 4;

	private PSLocation location;

	private int id;

	private int type;

	/**
	 * Android calls this to rebuild single alerts or arrays of them from a Parcel.
	 */
	public static final Creator<PSLocationAlert> CREATOR = new Creator<PSLocationAlert>() {
		public PSLocationAlert createFromParcel(Parcel in) {
			return new PSLocationAlert(in);
		}

		public PSLocationAlert[] newArray(int size) {
			return new PSLocationAlert[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getId() {
		return id;
	}

	public PSLocation getLocation() {
		return location;
	}

	/*
	 * One of the TYPE_* constants.
	 */
	public int getType() {
		return type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation(PSLocation location) {
		this.location = location;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes location, id, type in that order; the constructor below reads them back in that
		// exact order.
		out.writeParcelable(location, 0);
		out.writeInt(id);
		out.writeInt(type);
	}

	private PSLocationAlert(Parcel in) {
		// The class loader is needed to recreate the nested location.
		location = in.readParcelable(PSLocation.class.getClassLoader());
		id = in.readInt();
		type = in.readInt();
	}

}
