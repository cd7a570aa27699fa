/*
 * Models a charging location as a Parcelable value object that carries its stations, outlets,
 * reviews, photos, owner and a nested reverse-geocoded Address between Android components. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order, so a field
 * added to one has to be added at the same position in the other. Several getters derive values
 * from the station list: a network id, the networked stations, the distinct networks, a lazily
 * cached outlet list and the first station without a network. getName hides the stored name for
 * private-access locations, and setReviews reorders reviews newest first before storing them.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PSLocation implements Parcelable {

    /**
     * Values stored in access; within this class only getName reads one of them, comparing against
     * ACCESS_PRIVATE.
     */
    public static final int ACCESS_PUBLIC = 1;
    public static final int ACCESS_RESTRICTED = 2;
    public static final int ACCESS_PRIVATE = 3;

    /**
     * Android uses this creator to rebuild locations, and arrays of them, from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<PSLocation> CREATOR = new Creator<PSLocation>() {
        @Override
        public PSLocation createFromParcel(final Parcel source) {
            return new PSLocation(source);
        }

        @Override
        public PSLocation[] newArray(final int size) {
            return new PSLocation[size];
        }
    };
    /**
     * Fields below that have no setter, such as score, formattedPhoneNumber, iconType, poiName and
     * the operator message fields, are assigned in this class only by their initializers or the
     * Parcel constructor.
     */
    private int id;
    private String name;
    private String description;
    private double latitude;
    private double longitude;
    private int access;
    private String address;
    private String phone;
    private String formattedPhoneNumber;
    private List<Station> stations;
    private List<Photo> photos;
    private String url;
    private List<String> accessRestrictions;
    private List<Review> reviews;
    private String hours;
    private boolean open247;
    /**
     * Starts at -1, so getPlugScore returns -1 until another value is read from a parcel.
     */
    private double score = -1;
    private boolean cost;
    private String costDescription;
    private boolean locked;
    /**
     * Either supplied through setOutlets or built on the first getOutlets call from the stations'
     * outlets, then cached here.
     */
    private List<Outlet> outlets;
    private User owner;
    private String iconType;
    /**
     * Nullable so the parcel can record absence; it has a setter but no getter in this class.
     */
    private Integer actor = null;
    private Integer majorityNetworkId;
    private boolean comingSoon;
    private boolean hasDynamicPricing;
    private String reverseGeocodedAddress;
    private Address reverseGeocodedAddressComponents;
    private String thumbnailUrl;
    private String poiName;
    private String parkingTypeName;
    private String parkingLevel;
    private List<Amenity> amenities;
    private String locale;
    private Date operatorMessageCreatedAt;
    private String operatorMessage;
    private String operatorMessageBroadcastDisplayName;
    private String operatorMessageBroadcastImageUrl;

    /**
     * Leaves every field at its default: score -1, actor and all lists null, and every flag false.
     */
    public PSLocation() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a mismatch would shift
     * every later read. A typed list written as null comes back null from createTypedArrayList.
     */
    protected PSLocation(Parcel in) {
        this.id = in.readInt();
        this.score = in.readDouble();
        this.name = in.readString();
        this.description = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.access = in.readInt();
        this.comingSoon = in.readByte() != 0;
        this.phone = in.readString();
        this.formattedPhoneNumber = in.readString();
        this.accessRestrictions = in.createStringArrayList();
        this.address = in.readString();
        this.iconType = in.readString();
        this.stations = in.createTypedArrayList(Station.CREATOR);
        this.reviews = in.createTypedArrayList(Review.CREATOR);
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.owner = in.readParcelable(User.class.getClassLoader());
        this.cost = in.readByte() != 0;
        this.costDescription = in.readString();
        this.hasDynamicPricing = in.readByte() != 0;
        this.locale = in.readString();
        this.operatorMessageBroadcastDisplayName = in.readString();
        this.operatorMessageBroadcastImageUrl = in.readString();
        this.operatorMessage = in.readString();
        // -1 is the marker writeToParcel uses for a null date; any other value is milliseconds
        // since the epoch.
        long tmpOperatorMessageCreatedAt = in.readLong();
        this.operatorMessageCreatedAt = tmpOperatorMessageCreatedAt == -1 ? null : new Date(
                tmpOperatorMessageCreatedAt);
        this.outlets = in.createTypedArrayList(Outlet.CREATOR);
        this.locked = in.readByte() != 0;
        this.poiName = in.readString();
        this.parkingTypeName = in.readString();
        this.parkingLevel = in.readString();
        this.hours = in.readString();
        this.open247 = in.readByte() != 0;
        this.url = in.readString();
        this.reverseGeocodedAddress = in.readString();
        this.reverseGeocodedAddressComponents = in.readParcelable(Address.class.getClassLoader());
        this.amenities = in.createTypedArrayList(Amenity.CREATOR);
        this.thumbnailUrl = in.readString();
        // A leading byte says whether a nullable Integer follows: 0 means null and no int was
        // written, anything else means the next int is the value.
        if (in.readByte() == 0) {
            this.actor = null;
        } else {
            this.actor = in.readInt();
        }

        if (in.readByte() == 0) {
            this.majorityNetworkId = null;
        } else {
            this.majorityNetworkId = in.readInt();
        }
    }

    public int getAccess() {
        return access;
    }

    public List<String> getAccessRestrictions() {
        return accessRestrictions;
    }

    public String getAddress() {
        return address;
    }

    public List<Amenity> getAmenities() {
        return amenities;
    }

    public boolean getCost() {
        return cost;
    }

    public String getCostDescription() {
        return costDescription;
    }

    /**
     * Returns null when there are no geocoded components, otherwise their countryCode, which may
     * itself be null.
     */
    public String getCountryCode() {
        return (reverseGeocodedAddressComponents != null) ? reverseGeocodedAddressComponents.countryCode : null;
    }

    public String getDescription() {
        return description;
    }

    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }

    public String getHours() {
        return hours;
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

    public Integer getMajorityNetworkId() {
        return majorityNetworkId;
    }

    /**
     * For ACCESS_PRIVATE the stored name is never returned: the owner's non-empty display name is
     * used, or else a fixed generic label. Example: access 3 with an owner whose display name is
     * empty gives the generic label, while access 1 returns name as it is, even when null.
     */
    public String getName() {
        if (this.access == ACCESS_PRIVATE) {
            if (owner != null && owner.getDisplayName() != null && !owner.getDisplayName().isEmpty()) {
                return owner.getDisplayName();
            } else {
                return "PlugShare User";
            }
        }
        return this.name;
    }

    /**
     * Scans stations in list order and returns the first network id above zero, or -1 when none
     * has one. Example: ids 0, 5, 7 give 5, and ids 0, 0 give -1.
     */
    public int getNetworkId() {
        for (Station s : getStations()) {
            if (s.getNetworkId() > 0) {
                return s.getNetworkId();
            }
        }
        return -1;
    }

    /**
     * Builds a new list on each call holding, in original order, the stations whose network is
     * non-null.
     */
    public ArrayList<Station> getNetworkedStations() {
        ArrayList<Station> stations =
                new ArrayList<>();
        for (Station s : getStations()) {
            if (s.getNetwork() != null) {
                stations.add(s);
            }
        }
        return stations;
    }

    /**
     * Unlike the other station scans, a null station list yields an empty list here. Duplicates
     * collapse according to Network's equals and hashCode, and the result follows HashSet
     * iteration order rather than station order.
     */
    public List<Network> getNetworks() {
        Set<Network> networkSet = new HashSet<>();
        if (stations != null) {
            for (Station station : stations ) {
                if (station.getNetwork() != null) {
                    networkSet.add(station.getNetwork());
                }
            }
        }
        return new ArrayList<>(networkSet);
    }

    public String getOperatorMessage() {
        return operatorMessage;
    }

    public String getOperatorMessageBroadcastDisplayName() {
        return operatorMessageBroadcastDisplayName;
    }

    public String getOperatorMessageBroadcastImageUrl() {
        return operatorMessageBroadcastImageUrl;
    }

    public Date getOperatorMessageCreatedAt() {
        return operatorMessageCreatedAt;
    }

    /**
     * Once outlets is non-null it is returned as it is, so later setStations calls don't change it
     * unless setOutlets is called, for example with null to force a rebuild.
     */
    public List<Outlet> getOutlets() {
        if (outlets != null) {
            return outlets;
        } else {
            // Merges every station's outlets, keeping the first occurrence of each by equals.
            // Example: station A with outlets X, Y and station B with Y, Z give X, Y, Z. The
            // contains check makes this quadratic in the outlet count.
            ArrayList<Outlet> outletsIds = new ArrayList<>();
            for (Station station : stations) {
                for (Outlet outlet : station.getOutlets()) {
                    if (!outletsIds.contains(outlet)) {
                        outletsIds.add(outlet);
                    }
                }
            }
            // Caches the merged list so the next call returns the same instance.
            outlets = outletsIds;
            return outlets;
        }
    }

    public User getOwner() {
        return owner;
    }

    public String getParkingLevel() {
        return parkingLevel;
    }

    public String getParkingTypeName() {
        return parkingTypeName;
    }

    public String getPhone() {
        return phone;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Returns score as stored, which is -1 when it was never set.
     */
    public double getPlugScore() {
        return score;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getReverseGeocodedAddress() {
        return reverseGeocodedAddress;
    }

    public Address getReverseGeocodedAddressComponents() {
        return reverseGeocodedAddressComponents;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    /**
     * Returns "locality, administrativeArea1" only when both parts exist, otherwise null; for
     * example Springfield and IL give "Springfield, IL".
     */
    public String getShortAddress() {
        return (reverseGeocodedAddressComponents != null &&
                reverseGeocodedAddressComponents.locality != null &&
                reverseGeocodedAddressComponents.administrativeArea1 != null) ?
                String.format("%s, %s", reverseGeocodedAddressComponents.locality,
                        reverseGeocodedAddressComponents.administrativeArea1) : null;
    }

    public List<Station> getStations() {
        return stations;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasDynamicPricing() {
        return hasDynamicPricing;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOpen247() {
        return open247;
    }

    /**
     * Convenience function to check if station is restricted to Tesla drivers only
     */
    public boolean isTeslaDriversOnly() {
        // Exact, case-sensitive match of the restriction string through List.contains.
        return getAccessRestrictions().contains("TESLA_DRIVERS_ONLY");
    }

    public void setAccess(final int access) {
        this.access = access;
    }

    public void setAccessRestrictions(final List<String> accessRestrictions) {
        this.accessRestrictions = accessRestrictions;
    }

    /**
     * Boxes the int, so once set actor is non-null and writeToParcel writes its presence byte as
     * 1.
     */
    public void setActor(final int actor) {
        this.actor = actor;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAmenities(final List<Amenity> amenities) {
        this.amenities = amenities;
    }

    public void setComingSoon(final boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public void setCost(final boolean cost) {
        this.cost = cost;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setHours(final String hours) {
        this.hours = hours;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOpen247(final boolean open247) {
        this.open247 = open247;
    }

    public void setOutlets(final List<Outlet> outlets) {
        this.outlets = outlets;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setParkingLevel(String parkingLevel) {
        this.parkingLevel = parkingLevel;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setPhotos(final List<Photo> photos) {
        this.photos = photos;
    }

    public void setReviews(List<Review> reviews) {
        // Sorts the caller's own list in place, newest createdAt first, then keeps a reference to
        // it; the comparator reverses the sign of compareTo. Example: reviews created at times 100
        // and 200 end up ordered 200 then 100, and equal times keep their relative order because
        // Collections.sort is stable.
        Collections.sort(reviews, (o1, o2) -> {
            int ret = o1.getCreatedAt().compareTo(o2.getCreatedAt());
            if (ret > 0)
                return -1;
            if (ret < 0)
                return 1;
            return 0;
        });
        this.reviews = reviews;
    }

    public void setStations(final List<Station> stations) {
        this.stations = stations;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the first station with no network, or null when every station has one, which is the
     * complement of getNetworkedStations.
     */
    public Station userDefinedStation() {
        for (Station station : stations) {
            if (station.getNetwork() == null) {
                return station;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeDouble(this.score);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.access);
        dest.writeByte(this.comingSoon ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeString(this.formattedPhoneNumber);
        dest.writeStringList(this.accessRestrictions);
        dest.writeString(this.address);
        dest.writeString(this.iconType);
        dest.writeTypedList(this.stations);
        dest.writeTypedList(this.reviews);
        dest.writeTypedList(this.photos);
        // Passes the caller's flags through to the owner; the read side needs the User class
        // loader to restore it.
        dest.writeParcelable(this.owner, flags);
        dest.writeByte(this.cost ? (byte) 1 : (byte) 0);
        dest.writeString(this.costDescription);
        dest.writeByte(this.hasDynamicPricing ? (byte) 1 : (byte) 0);
        dest.writeString(this.locale);
        dest.writeString(this.operatorMessageBroadcastDisplayName);
        dest.writeString(this.operatorMessageBroadcastImageUrl);
        dest.writeString(this.operatorMessage);
        // A null date is encoded as -1 milliseconds.
        dest.writeLong(this.operatorMessageCreatedAt != null ? this.operatorMessageCreatedAt.getTime() : -1);
        dest.writeTypedList(this.outlets);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeString(this.poiName);
        dest.writeString(this.parkingTypeName);
        dest.writeString(this.parkingLevel);
        dest.writeString(this.hours);
        dest.writeByte(this.open247 ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeString(this.reverseGeocodedAddress);
        dest.writeParcelable(this.reverseGeocodedAddressComponents, flags);
        dest.writeTypedList(this.amenities);
        dest.writeString(this.thumbnailUrl);
        // Writes a presence byte before each nullable Integer so the reader knows whether an int
        // follows.
        if (this.actor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.actor);
        }
        if (this.majorityNetworkId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.majorityNetworkId);
        }
    }

    /**
     * Holds the parts of a reverse-geocoded address; the SerializedName annotations bind
     * sublocality1 and administrativeArea1 to their underscored JSON keys.
     */
    public static class Address implements Parcelable {

        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(final Parcel source) {
                return new Address(source);
            }

            @Override
            public Address[] newArray(final int size) {
                return new Address[size];
            }
        };
        public String postalCode;
        public String countryCode;
        public String streetNumber;
        public String route;
        public String locality;
        @SerializedName("sublocality_1")
        public String sublocality1;
        @SerializedName("administrative_area_1")
        public String administrativeArea1;

        /**
         * Private, and in this class called only by CREATOR; reads the seven strings in
         * writeToParcel's order.
         */
        private Address(final Parcel in) {
            this.postalCode = in.readString();
            this.countryCode = in.readString();
            this.streetNumber = in.readString();
            this.route = in.readString();
            this.locality = in.readString();
            this.sublocality1 = in.readString();
            this.administrativeArea1 = in.readString();
        }

        /**
         * True only when all five fields that toLines uses are non-null; countryCode and
         * sublocality1 are not required.
         */
        public boolean hasCompleteAddressLines() {
            return streetNumber != null && route != null && locality != null && administrativeArea1 != null && postalCode != null;
        }

        /**
         * Builds two lines: street number and route, then locality, area and postal code. Example:
         * 12, Main St, Springfield, IL and 62701 give "12 Main St" and "Springfield, IL, 62701". A
         * null part appears as the text null, and hasCompleteAddressLines reports whether none is
         * null.
         */
        public List<String> toLines() {
            String lineOne = streetNumber + " " + route;
            String lineTwo = locality + ", " + administrativeArea1 + ", " + postalCode;
            List<String> addressLines = new ArrayList<>();
            addressLines.add(lineOne);
            addressLines.add(lineTwo);
            return addressLines;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.postalCode);
            dest.writeString(this.countryCode);
            dest.writeString(this.streetNumber);
            dest.writeString(this.route);
            dest.writeString(this.locality);
            dest.writeString(this.sublocality1);
            dest.writeString(this.administrativeArea1);
        }
    }
}
