/*
 * Holds a user's account data and passes it between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching types, so a field added to one must be added at the same position in the other.
 * Nullable dates and the nullable deleted flag are encoded with -1 sentinels. CREATOR is the entry
 * point Android uses to rebuild instances from a Parcel.
 */
package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaderix.plugshare.core.data.model.user.UserBookmark;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User implements Parcelable {

    private int id;
    private String email;
    private List<PSLocation> locations;
    private List<UserBookmark> bookmarks;
    private String displayName;
    private String zipCode;
    private String languageCode;
    private String countryCode;
    private List<UserVehicle> vehicles;
    private String password;
    private List<Photo> photos;
    private int reviewCount;
    private Date createdAt;
    private Date lastLogin;
    private int notifyNearby;
    private int notifyNearbyRadius;
    private String about;
    private boolean allowPromoEmail;
    /**
     * Declared as HashMap rather than Map so it can be written with writeSerializable; the getter
     * still exposes it as a Map.
     */
    private HashMap<String, Object> contactPreferences;
    private boolean hasAcceptedCurrentPrivacyPolicy;
    private boolean setupComplete;
    private boolean isFirstLogin;
    /**
     * Boxed so it can hold three states: true, false, or null when the flag was never set.
     */
    private Boolean isDeleted;

    public User() {

    }

    public String getAbout() {
        return about;
    }

    public List<UserBookmark> getBookmarks() {
        return bookmarks;
    }

    public Map<String, Object> getContactPreferences() {
        return contactPreferences;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public List<PSLocation> getLocations() {
        return locations;
    }

    public int getNotifyNearby() {
        return notifyNearby;
    }

    public int getNotifyNearbyRadius() {
        return notifyNearbyRadius;
    }

    public String getPassword() {
        return password;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getVehiclePhotoUrl() {
        // Takes only the first vehicle's photo URL, so two vehicles yield the first one's URL; a
        // null or empty list gives null instead of throwing.
        return vehicles == null || vehicles.size() == 0 ? null : vehicles.get(0).getPhotoUrl();
    }

    public List<UserVehicle> getVehicles() {
        return vehicles;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean hasAcceptedCurrentPrivacyPolicy() {
        return hasAcceptedCurrentPrivacyPolicy;
    }

    public boolean isAllowPromoEmail() {
        return allowPromoEmail;
    }

    public boolean isDeleted() {
        // A null flag counts as not deleted, which also avoids unboxing null.
        return isDeleted != null && isDeleted;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public boolean isSetupComplete() {
        return setupComplete;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setBookmarks(List<UserBookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLocations(List<PSLocation> locations) {
        this.locations = locations;
    }

    public void setNotifyNearby(int notifyNearby) {
        this.notifyNearby = notifyNearby;
    }

    public void setNotifyNearbyRadius(int notifyNearbyRadius) {
        this.notifyNearbyRadius = notifyNearbyRadius;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Offers only getters: nothing in User sets these fields, and they are not written to the
     * Parcel.
     */
    public static class Statistics {
        private int totalReviews;
        private int monthReviews;
        private int totalPhotos;
        private int totalLocationsCreated;
        private int helpfulReactionsCount;
        private Date computedAt;

        public Date getComputedAt() {
            return computedAt;
        }

        public int getHelpfulReactionsCount() {
            return helpfulReactionsCount;
        }

        public int getMonthReviews() {
            return monthReviews;
        }

        public int getTotalLocationsCreated() {
            return totalLocationsCreated;
        }

        public int getTotalPhotos() {
            return totalPhotos;
        }

        public int getTotalReviews() {
            return totalReviews;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format; the Parcel constructor reads the fields
        // back in this same order.
        dest.writeInt(id);
        dest.writeString(email);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns that
        // back into null.
        dest.writeTypedList(locations);
        dest.writeTypedList(bookmarks);
        dest.writeString(displayName);
        dest.writeString(zipCode);
        dest.writeString(languageCode);
        dest.writeString(countryCode);
        dest.writeTypedList(vehicles);
        dest.writeString(password);
        dest.writeTypedList(photos);
        dest.writeInt(reviewCount);
        // A null date is written as -1L, and reading -1 restores null, so an unset createdAt
        // round-trips as null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeLong(lastLogin != null ? lastLogin.getTime() : -1L);
        dest.writeInt(notifyNearby);
        dest.writeInt(notifyNearbyRadius);
        dest.writeString(about);
        dest.writeByte((byte) (allowPromoEmail ? 1 : 0));
        // Written through Java serialization, so every value in the map must be Serializable for
        // the write to succeed.
        dest.writeSerializable(contactPreferences);
        dest.writeByte((byte) (hasAcceptedCurrentPrivacyPolicy ? 1 : 0));
        dest.writeByte((byte) (setupComplete ? 1 : 0));
        dest.writeByte((byte) (isFirstLogin ? 1 : 0));
        // Encodes the three states as 1 for true, 0 for false and -1 for null.
        if (isDeleted != null) {
            dest.writeInt(isDeleted ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }
    }

    /**
     * Rebuilds a User from a Parcel produced by writeToParcel; reading any field out of order
     * would shift every field after it.
     */
    protected User(Parcel in) {
        id = in.readInt();
        email = in.readString();
        locations = in.createTypedArrayList(PSLocation.CREATOR);
        bookmarks = in.createTypedArrayList(UserBookmark.CREATOR);
        displayName = in.readString();
        zipCode = in.readString();
        languageCode = in.readString();
        countryCode = in.readString();
        vehicles = in.createTypedArrayList(UserVehicle.CREATOR);
        password = in.readString();
        photos = in.createTypedArrayList(Photo.CREATOR);
        reviewCount = in.readInt();
        long tmp = in.readLong();
        // The -1 sentinel maps back to null, mirroring the write side.
        createdAt = tmp == -1 ? null : new Date(tmp);
        tmp = in.readLong();
        lastLogin = tmp == -1 ? null : new Date(tmp);
        notifyNearby = in.readInt();
        notifyNearbyRadius = in.readInt();
        about = in.readString();
        allowPromoEmail = in.readByte() != 0;
        Serializable contactPreferencesObj = in.readSerializable();
        // Anything that is not a HashMap, including null, leaves contactPreferences null.
        if (contactPreferencesObj instanceof HashMap) {
            //noinspection unchecked
            contactPreferences = (HashMap<String, Object>) contactPreferencesObj;
        } else {
            contactPreferences = null;
        }
        hasAcceptedCurrentPrivacyPolicy = in.readByte() != 0;
        setupComplete = in.readByte() != 0;
        isFirstLogin = in.readByte() != 0;
        // -1 means the deleted flag was never set
        int isDeletedInt = in.readInt();
        // A negative value leaves isDeleted null, so isDeleted() returns false; 1 gives true and 0
        // gives false.
        if (isDeletedInt >= 0) {
            isDeleted = isDeletedInt == 1;
        }
    }

    /**
     * Android calls this creator to rebuild single Users and arrays of Users when unparceling.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
