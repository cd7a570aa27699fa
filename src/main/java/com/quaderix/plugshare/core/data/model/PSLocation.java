/*
 * Holds one location's data as a mutable model, with its stations, outlets, reviews and a nested
 * Address, that Android can pass between components as a Parcel. Most getters return fields
 * directly, but a few derive values. The display name depends on access level and owner, the
 * network and outlet views are built from the station list, and the short address and country code
 * come from the nested Address. writeToParcel and the Parcel constructor must write and read
 * fields in exactly the same order, with a presence byte before each nullable Integer and before
 * the status enum. Equality and hashing use the id alone.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.quaderix.plugshare.core.data.model.appconfig.LocationAccessRestrictionType;
import com.quaderix.plugshare.core.data.model.location.LocationStatus;
import com.quaderix.plugshare.core.data.model.location.LockedField;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.review.ReviewSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Parcelable lets an instance travel inside Bundles and Intents; the static CREATOR near the end
 * of the class is what Android calls to rebuild one on the receiving side.
 */
public class PSLocation implements Parcelable {
    // locationAccess constants
    public static final int ACCESS_PUBLIC = 1;
    public static final int ACCESS_RESTRICTED = 2;
    /**
     * getName compares access against this value to decide whether the stored name or the owner's
     * display name is shown.
     */
    public static final int ACCESS_PRIVATE = 3;

    /**
     * Values for pwpsAction; this class only stores and parcels that string and never compares it
     * against these constants.
     */
    public static final String PWPS_ACTION_DISPLAY = "DISPLAY";
    public static final String PWPS_ACTION_REQUEST_PWPS = "REQUEST_PWPS";
    public static final String PWPS_ACTION_NO_DISPLAY = "NO_DISPLAY";

    /**
     * Sole basis of equals and hashCode, so two instances with the same id count as the same
     * location in sets and maps even if every other field differs.
     */
    private int id;
    /**
     * Starts at -1, which getPlugScore returns until a value is read from a Parcel; no setter for
     * it exists in this class.
     */
    private double score = -1;
    private String name;
    private String description;
    private double latitude;
    private double longitude;
    /**
     * Holds one of the ACCESS_ constants; any value other than ACCESS_PRIVATE makes getName return
     * the stored name.
     */
    private int access;
    private boolean comingSoon;
    private String phone;
    private String formattedPhoneNumber;
    /**
     * Restriction codes kept as plain strings; the restriction check further down looks for one
     * exact code in this list.
     */
    private List<String> accessRestrictions;
    private List<String> accessRestrictionDescriptions;
    private List<LocationAccessRestrictionType> accessRestrictionItems;
    private String address;
    private String iconType;
    /**
     * Source list for getNetworkId, getNetworkedStations, getNetworks, getOutlets and
     * userDefinedStation.
     */
    private List<Station> stations;
    private List<Review> reviews;
    private List<Photo> photos;
    private User owner;
    private boolean cost;
    private String costDescription;
    private boolean hasDynamicPricing;
    private String locale;
    private String operatorMessageBroadcastDisplayName;
    private String operatorMessageBroadcastImageUrl;
    private String operatorMessage;
    private Date operatorMessageCreatedAt;
    /**
     * Cache for getOutlets: null means it is rebuilt from stations on the next call, and once
     * filled it is not refreshed when stations change.
     */
    private List<Outlet> outlets;
    private boolean locked;
    private List<LockedField> lockedFields;
    private String poiName;
    private String parkingTypeName;
    private String parkingLevel;
    private List<String> parkingAttributes;
    private String hours;
    private boolean open247;
    private String url;
    private String reverseGeocodedAddress;
    private Address reverseGeocodedAddressComponents;
    private List<Amenity> amenities;
    private String thumbnailUrl;
    private String ldvLogoUrl;
    private String mapCardLogoUrl;
    private String pillLogoUrl;
    private String pwpsAction;

    private int totalReviews;
    /**
     * Nullable so the Parcel format can record its absence with a 0 flag byte; only setActor
     * assigns it.
     */
    private Integer actor = null;

    private Integer majorityNetworkId;
    private LocationStatus status;
    private boolean underRepair = false;
    private boolean isFastCharger;
    private int stationCount;
    /**
     * Null means the count is unknown, which the flag byte written before each of these two counts
     * keeps distinct from zero.
     */
    private Integer availableStationCount;
    private Integer inUseStationCount;
    private LocationSponsor locationSponsor;
    private ReviewSummary reviewSummary;

    /**
     * Leaves every field at its declared default, so score is -1, underRepair is false and all
     * lists are null until set.
     */
    public PSLocation() {
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain PSLocation with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        PSLocation location = (PSLocation) o;
        return id == location.id;
    }

    public int getAccess() {
        return access;
    }

    public List<String> getAccessRestrictionDescriptions() {
        return accessRestrictionDescriptions;
    }

    public List<LocationAccessRestrictionType> getAccessRestrictionItems() {
        return accessRestrictionItems;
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

    public Integer getAvailableStationCount() {
        return availableStationCount;
    }

    public boolean getCost() {
        return cost;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public String getCountryCode() {
        // Null when no reverse-geocoded components were supplied; otherwise whatever countryCode
        // the Address holds, which may itself be null.
        return reverseGeocodedAddressComponents != null ? reverseGeocodedAddressComponents.countryCode : null;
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

    public Integer getInUseStationCount() {
        return inUseStationCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLdvLogoUrl() {
        return ldvLogoUrl;
    }

    public String getLocale() {
        return locale;
    }

    @Nullable
    public LocationSponsor getLocationSponsor() {
        return locationSponsor;
    }

    public List<LockedField> getLockedFields() {
        return lockedFields;
    }

    public double getLongitude() {
        return longitude;
    }

    public Integer getMajorityNetworkId() {
        return majorityNetworkId;
    }

    public String getMapCardLogoUrl() {
        return mapCardLogoUrl;
    }

    public String getName() {
        // Private locations never expose their own name: a non-empty owner display name is shown
        // instead, otherwise a fixed placeholder. Example: access 3 with an owner whose display
        // name is empty returns the placeholder, while access 1 returns name even when an owner is
        // set.
        final boolean isPrivate = access == ACCESS_PRIVATE;
        final boolean noOwnerDisplayName = owner == null || owner.getDisplayName() == null || owner.getDisplayName().isEmpty();

        if (isPrivate && noOwnerDisplayName) {
            return "PlugShare User";
        } else if (isPrivate) {
            return owner.getDisplayName();
        } else {
            return name;
        }
    }

    public int getNetworkId() {
        // Returns the first network id above zero in station order. For stations with network ids
        // 0, 5 and 7 the result is 5, and -1 means no station had a positive id.
        for(Station station : getStations()) {
            if(station.getNetworkId() > 0) {
                return station.getNetworkId();
            }
        }
        return -1;
    }

    public ArrayList<Station> getNetworkedStations() {
        // Keeps station order and adds every station whose network is non-null, so two stations on
        // the same network both appear; getNetworks is the de-duplicated view.
        ArrayList<Station> networkedStations = new ArrayList<>();
        for (Station station : getStations()) {
            if (station.getNetwork() != null) {
                networkedStations.add(station);
            }
        }
        return networkedStations;
    }
    
    public List<Network> getNetworks() {
        // De-duplication relies on Network.equals and hashCode, and the returned order follows the
        // HashSet rather than the station order. A null station list gives an empty list, not
        // null.
        HashSet<Network> uniqueNetworks = new HashSet<>();

        if (stations != null) {
            for (Station station : stations) {
                if (station.getNetwork() != null) {
                    uniqueNetworks.add(station.getNetwork());
                }
            }
        }

        return new ArrayList<>(uniqueNetworks);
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

    public List<Outlet> getOutlets() {
        // A list set through setOutlets or read from a Parcel is returned unchanged and is never
        // merged with the station outlets.
        if (outlets != null) {
            return outlets;
        }

        // Duplicates are removed with List.contains, which relies on Outlet.equals. First-seen
        // order is kept. A null station or outlet list adds no outlets.
        List<Outlet> uniqueOutlets = new ArrayList<>();
        for (Station s : stations != null ? stations : Collections.<Station>emptyList()) {
            for (Outlet o : s.getOutlets() != null ? s.getOutlets() : Collections.<Outlet>emptyList()) {
                if (!uniqueOutlets.contains(o)) {
                    uniqueOutlets.add(o);
                }
            }
        }
        // Caching the merged list means the nested scan runs only once; later calls return this
        // same list object, so changes a caller makes to it show up in later calls.
        outlets = uniqueOutlets;
        return uniqueOutlets;
    }

    public User getOwner() {
        return owner;
    }

    public List<String> getParkingAttributes() {
        return parkingAttributes;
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

    public String getPillLogoUrl() {
        return pillLogoUrl;
    }

    /**
     * Returns score, which stays -1 unless a value was read from a Parcel.
     */
    public double getPlugScore() {
        return score;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPwpsAction() { return pwpsAction; }

    public String getReverseGeocodedAddress() {
        return reverseGeocodedAddress;
    }

    public Address getReverseGeocodedAddressComponents() {
        return reverseGeocodedAddressComponents;
    }

    public ReviewSummary getReviewSummary() {
        return reviewSummary;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public String getShortAddress() {
        // Both locality and administrativeArea1 must be present; with either one missing the
        // result is null rather than a half-filled string.
        final Address address = reverseGeocodedAddressComponents;

        if (address != null && address.locality != null && address.administrativeArea1 != null) {
            // ex. "Virginia Beach, VA"
            return String.format("%s, %s", address.locality, address.administrativeArea1);
        }

        return null;
    }

    public int getStationCount() {
        return stationCount;
    }

    public List<Station> getStations() {
        return stations;
    }

    public LocationStatus getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getTotalReviews() {
        return totalReviews;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasDynamicPricing() {
        return hasDynamicPricing;
    }

    @Override
    public int hashCode() {
        // Hashes only id so that it stays consistent with equals.
        return Objects.hash(id);
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public boolean isFastCharger() {
        return isFastCharger;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOpen247() {
        return open247;
    }

    public boolean isTeslaDriversOnly() {
        // Exact, case-sensitive match against the raw restriction codes; getAccessRestrictions
        // must return a list here, since contains is called on it directly.
        return getAccessRestrictions().contains("TESLA_DRIVERS_ONLY");
    }

    public boolean isUnderRepair() {
        return underRepair;
    }

    public void setAccess(int locationAccess) {
        this.access = locationAccess;
    }

    public void setAccessRestrictions(List<String> accessRestrictions) {
        this.accessRestrictions = accessRestrictions;
    }

    public void setActor(int actorId) {
        this.actor = actorId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmenities(List<Amenity> amenities) {
        this.amenities = amenities;
    }

    public void setComingSoon(boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public void setCost(boolean cost) {
        this.cost = cost;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLdvLogoUrl(String ldvLogoUrl) {
        this.ldvLogoUrl = ldvLogoUrl;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLocationSponsor(LocationSponsor locationSponsor) {
        this.locationSponsor = locationSponsor;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLockedFields(List<LockedField> lockedFields) {
        this.lockedFields = lockedFields;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapCardLogoUrl(String mapCardLogoUrl) {
        this.mapCardLogoUrl = mapCardLogoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen247(boolean open247) {
        this.open247 = open247;
    }

    public void setOutlets(List<Outlet> outlets) {
        this.outlets = outlets;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setParkingLevel(String parkingLevel) {
        this.parkingLevel = parkingLevel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setPillLogoUrl(String pillLogoUrl) {
        this.pillLogoUrl = pillLogoUrl;
    }

    public void setPwpsAction(String pwpsAction) {
        this.pwpsAction = pwpsAction;
    }

    public void setReviewSummary(ReviewSummary reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    public void setReviews(List<Review> reviews) {
        // Sorts the caller's list in place, newest createdAt first, before storing it, so the
        // caller sees the new order too; the list must be non-null and modifiable. Example:
        // reviews created on days 1, 3 and 2 end up ordered 3, 2, 1, and equal times keep their
        // relative order because Collections.sort is stable.
        Collections.sort(reviews, (o1, o2) -> {
            int result = o1.getCreatedAt().compareTo(o2.getCreatedAt());
            // Inverting the result of compareTo is what gives descending order.
            if (result > 0) {
                return -1;
            } else if (result < 0) {
                return 1;
            }

            return 0;
        });

        this.reviews = reviews;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }

    public void setTotalReviews(int totalReviews) {
        this.totalReviews = totalReviews;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Station userDefinedStation() {
        // Returns the first station in list order that has no network, or null if every station
        // has one.
        for (Station station : stations) {
            if (station.getNetwork() == null) {
                return station;
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format. The Parcel constructor must read the same fields in
        // the same order, so any new field goes into both methods at the same position.
        dest.writeInt(this.id);
        dest.writeDouble(this.score);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.access);
        // Booleans travel as one byte, 1 or 0, and the reader turns any non-zero byte back into
        // true.
        dest.writeByte((byte) (this.comingSoon ? 1 : 0));
        dest.writeString(this.phone);
        dest.writeString(this.formattedPhoneNumber);
        dest.writeStringList(this.accessRestrictions);
        dest.writeStringList(this.accessRestrictionDescriptions);
        dest.writeTypedList(this.accessRestrictionItems);
        dest.writeString(this.address);
        dest.writeString(this.iconType);
        dest.writeTypedList(this.stations);
        // only the first 10 reviews are parcelled
        if (reviews != null && !reviews.isEmpty() && reviews.size() > 10) {
            // subList is a view, so only those ten are written. With 25 reviews, 10 are parcelled
            // and the rebuilt object holds 10, which are the newest if the list came through
            // setReviews.
            dest.writeTypedList(reviews.subList(0, 10));
        } else {
            dest.writeTypedList(reviews);
        }
        dest.writeTypedList(this.photos);
        // writeParcelable also records the class name, so the reader needs a class loader to find
        // its CREATOR; a null owner reads back as null.
        dest.writeParcelable(this.owner, flags);
        dest.writeByte((byte) (this.cost ? 1 : 0));
        dest.writeString(this.costDescription);
        dest.writeByte((byte) (this.hasDynamicPricing ? 1 : 0));
        dest.writeString(this.locale);
        dest.writeString(this.operatorMessageBroadcastDisplayName);
        dest.writeString(this.operatorMessageBroadcastImageUrl);
        dest.writeString(this.operatorMessage);
        // -1 marks a missing date, and the reader maps it back to null.
        dest.writeLong(this.operatorMessageCreatedAt != null ? this.operatorMessageCreatedAt.getTime() : -1);
        // Writes the field rather than calling getOutlets, so an unfilled cache crosses as null
        // and the receiver rebuilds outlets from stations on demand.
        dest.writeTypedList(this.outlets);
        dest.writeByte((byte) (this.locked ? 1 : 0));
        // Enums are sent by name and null entries are dropped; a null list and an empty list stay
        // distinct on the wire.
        if (lockedFields != null) {
            dest.writeStringList(
                    lockedFields.stream()
                            .filter(Objects::nonNull)
                            .map(Enum::name)
                            .collect(Collectors.toList())
            );
        } else {
            dest.writeStringList(null);
        }
        dest.writeString(this.poiName);
        dest.writeString(this.parkingTypeName);
        dest.writeString(this.parkingLevel);
        dest.writeStringList(this.parkingAttributes);
        dest.writeString(this.hours);
        dest.writeByte((byte) (this.open247 ? 1 : 0));
        dest.writeString(this.url);
        dest.writeString(this.reverseGeocodedAddress);
        dest.writeParcelable(this.reverseGeocodedAddressComponents, flags);
        dest.writeTypedList(this.amenities);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.ldvLogoUrl);
        dest.writeString(this.mapCardLogoUrl);
        dest.writeString(this.pillLogoUrl);
        dest.writeString(this.pwpsAction);
        dest.writeInt(this.totalReviews);
        // Each nullable Integer gets a 1/0 presence byte, followed by the int only when present,
        // so null and zero survive as different values.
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
        if (this.status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Sent by enum name so the reader can rebuild it with valueOf.
            dest.writeString(this.status.name());
        }
        dest.writeByte((byte) (this.underRepair ? 1 : 0));
        dest.writeByte((byte) (this.isFastCharger ? 1 : 0));
        dest.writeInt(this.stationCount);
        if (this.availableStationCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.availableStationCount);
        }
        if (this.inUseStationCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.inUseStationCount);
        }
        // Sponsor and review summary come last; either may be null.
        dest.writeParcelable(this.locationSponsor, flags);
        dest.writeParcelable(this.reviewSummary, flags);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray when it needs a typed
     * array of them.
     */
    public static final Parcelable.Creator<PSLocation> CREATOR = new Parcelable.Creator<PSLocation>() {
        @Override
        public PSLocation createFromParcel(Parcel source) {
            return new PSLocation(source);
        }

        @Override
        public PSLocation[] newArray(int size) {
            return new PSLocation[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes; a skipped or reordered read shifts every
     * later field.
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
        // createStringArrayList returns null for a list written as null, so null lists round-trip
        // as null.
        this.accessRestrictions = in.createStringArrayList();
        this.accessRestrictionDescriptions = in.createStringArrayList();
        this.accessRestrictionItems = in.createTypedArrayList(LocationAccessRestrictionType.CREATOR);
        this.address = in.readString();
        this.iconType = in.readString();
        this.stations = in.createTypedArrayList(Station.CREATOR);
        this.reviews = in.createTypedArrayList(Review.CREATOR);
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        // User's class loader is passed so readParcelable can locate the CREATOR named in the
        // parcel.
        this.owner = in.readParcelable(User.class.getClassLoader());
        this.cost = in.readByte() != 0;
        this.costDescription = in.readString();
        this.hasDynamicPricing = in.readByte() != 0;
        this.locale = in.readString();
        this.operatorMessageBroadcastDisplayName = in.readString();
        this.operatorMessageBroadcastImageUrl = in.readString();
        this.operatorMessage = in.readString();
        final long date = in.readLong();
        // Turns the -1 marker back into a missing date.
        this.operatorMessageCreatedAt = date != -1 ? new Date(date) : null;
        this.outlets = in.createTypedArrayList(Outlet.CREATOR);
        this.locked = in.readByte() != 0;

        // Each name is turned back into a LockedField constant. Names with no matching constant
        // are dropped instead of failing the whole read, so the list may come back shorter than it
        // was written.
        final List<String> lockedFieldsStringList = in.createStringArrayList();
        if (lockedFieldsStringList != null) {
            this.lockedFields = new ArrayList<>();
            for (String lockedFieldString : lockedFieldsStringList) {
                try {
                    this.lockedFields.add(LockedField.valueOf(lockedFieldString));
                } catch (IllegalArgumentException ignored) {}
            }
        }
        
        this.poiName = in.readString();
        this.parkingTypeName = in.readString();
        this.parkingLevel = in.readString();
        this.parkingAttributes = in.createStringArrayList();
        this.hours = in.readString();
        this.open247 = in.readByte() != 0;
        this.url = in.readString();
        this.reverseGeocodedAddress = in.readString();
        this.reverseGeocodedAddressComponents = in.readParcelable(Address.class.getClassLoader());
        this.amenities = in.createTypedArrayList(Amenity.CREATOR);
        this.thumbnailUrl = in.readString();
        this.ldvLogoUrl = in.readString();
        this.mapCardLogoUrl = in.readString();
        this.pillLogoUrl = in.readString();
        this.pwpsAction = in.readString();
        this.totalReviews = in.readInt();
        // Flag byte 0 means the value was null when written; otherwise an int follows.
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
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            // The name written by writeToParcel is mapped back to its enum constant.
            this.status = LocationStatus.valueOf(in.readString());
        }
        this.underRepair = in.readByte() != 0;
        this.isFastCharger = in.readByte() != 0;
        this.stationCount = in.readInt();
        if (in.readByte() == 0) {
            this.availableStationCount = null;
        } else {
            this.availableStationCount = in.readInt();
        }
        if (in.readByte() == 0) {
            this.inUseStationCount = null;
        } else {
            this.inUseStationCount = in.readInt();
        }
        this.locationSponsor = in.readParcelable(LocationSponsor.class.getClassLoader());
        this.reviewSummary = in.readParcelable(ReviewSummary.class.getClassLoader());
    }

    // Sub classes

    public static class Address implements Parcelable {
        // ex. 90210
        public String postalCode;

        // ex. US
        public String countryCode;

        // ex. 123
        public String streetNumber;

        // ex. Sesame Street
        public String route;

        // ex. Virginia Beach, Los Angeles
        public String locality;

        // ex. Brooklyn
        @SerializedName("sublocality_1")
        public String sublocality1;

        // ex. VA, California
        @SerializedName("administrative_area_1")
        public String administrativeArea1;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * True only when all five parts that toLines uses are non-null; countryCode and
         * sublocality1 are not required.
         */
        public boolean hasCompleteAddressLines() {
            return streetNumber != null
                    && route != null
                    && locality != null
                    && administrativeArea1 != null
                    && postalCode != null;
        }

        public List<String> toLines() {
            final String line1 = this.streetNumber + " " + this.route;
            final String line2 = this.locality + ", " + this.administrativeArea1 + ", " + this.postalCode;

            List<String> lines = new ArrayList<>();
            lines.add(line1);
            lines.add(line2);
            return lines;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the private Parcel constructor below.
            dest.writeString(this.postalCode);
            dest.writeString(this.countryCode);
            dest.writeString(this.streetNumber);
            dest.writeString(this.route);
            dest.writeString(this.locality);
            dest.writeString(this.sublocality1);
            dest.writeString(this.administrativeArea1);
        }

        /**
         * readParcelable in the outer Parcel constructor finds this CREATOR through the class name
         * that writeParcelable recorded.
         */
        public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel source) {
                return new Address(source);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };

        /**
         * The only constructor of Address; it reads the seven strings in the order writeToParcel
         * writes them.
         */
        private Address(Parcel in) {
            this.postalCode = in.readString();
            this.countryCode = in.readString();
            this.streetNumber = in.readString();
            this.route = in.readString();
            this.locality = in.readString();
            this.sublocality1 = in.readString();
            this.administrativeArea1 = in.readString();
        }
    }
}
