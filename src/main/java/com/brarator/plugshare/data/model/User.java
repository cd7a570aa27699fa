/*
 * Mutable account model that travels between Android components as a Parcelable, bundling profile
 * text, settings flags and lists of locations, bookmarks, vehicles and photos. The Parcel
 * constructor must read every value in the same order and encoding that writeToParcel uses.
 * Nullable dates go over as -1, booleans as single bytes, and the nullable isDeleted flag as an
 * int that can be -1, 0 or 1. The profile and vehicle photo getters derive URLs from the first
 * element of their lists. The nested Statistics class holds read-only counts.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class User implements Parcelable {
    private int id;

    private String email;

    private List<PSLocation> locations;

    private List<Bookmark> bookmarks;

    private String displayName;

    private String password;

    private String zipCode;

    private String languageCode;

    private String countryCode;

    private List<UserVehicle> vehicles;

    private List<Photo> photos;

    private Date createdAt;

    private Date lastLogin;

    private int notifyNearby;

    private int notifyNearbyRadius;

    private String about;

    private boolean allowPromoEmail;

    private boolean hasAcceptedCurrentPrivacyPolicy;

    private boolean setupComplete;

    private boolean isFirstLogin;

    /**
     * Boxed so that an unset value stays distinct from false; isDeleted() reports null as false.
     */
    private Boolean isDeleted;

    /**
     * The no-argument constructor leaves all lists, strings and dates null and all numbers 0 until
     * setters fill them.
     */
    public User() {
    }

    protected User(Parcel in) {
        id = in.readInt();
        email = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        locations = in.createTypedArrayList(PSLocation.CREATOR);
        bookmarks = in.createTypedArrayList(Bookmark.CREATOR);
        displayName = in.readString();
        zipCode = in.readString();
        languageCode = in.readString();
        countryCode = in.readString();
        vehicles = in.createTypedArrayList(UserVehicle.CREATOR);
        // Password is read after vehicles rather than in declaration order, matching where
        // writeToParcel writes it.
        password = in.readString();
        photos = in.createTypedArrayList(Photo.CREATOR);
        long tmpCreatedAt = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, so it restores null; any other
        // value is taken as epoch milliseconds.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpLastLogin = in.readLong();
        lastLogin = tmpLastLogin == -1 ? null : new Date(tmpLastLogin);
        notifyNearby = in.readInt();
        notifyNearbyRadius = in.readInt();
        about = in.readString();
        allowPromoEmail = in.readByte() != 0;
        hasAcceptedCurrentPrivacyPolicy = in.readByte() != 0;
        setupComplete = in.readByte() != 0;
        isFirstLogin = in.readByte() != 0;
        // -1 marks an unset isDeleted value
        int tmpIsDeleted = in.readInt();
        // 1 restores true, 0 restores false, and -1 leaves the field null.
        if (tmpIsDeleted >= 0) {
            isDeleted = tmpIsDeleted == 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeTypedList(locations);
        dest.writeTypedList(bookmarks);
        dest.writeString(displayName);
        dest.writeString(zipCode);
        // languageCode is parceled and has a setter, but this class has no getter for it.
        dest.writeString(languageCode);
        dest.writeString(countryCode);
        dest.writeTypedList(vehicles);
        dest.writeString(password);
        dest.writeTypedList(photos);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(lastLogin != null ? lastLogin.getTime() : -1);
        dest.writeInt(notifyNearby);
        dest.writeInt(notifyNearbyRadius);
        dest.writeString(about);
        // Each boolean is written as one byte; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (allowPromoEmail ? 1 : 0));
        dest.writeByte((byte) (hasAcceptedCurrentPrivacyPolicy ? 1 : 0));
        dest.writeByte((byte) (setupComplete ? 1 : 0));
        dest.writeByte((byte) (isFirstLogin ? 1 : 0));
        // Writes 1 or 0 for a set flag and -1 when it is unset, the encoding the Parcel
        // constructor decodes.
        if (isDeleted != null)
            dest.writeInt(isDeleted ? 1 : 0);
        else
            dest.writeInt(-1);
    }

    public String getAbout() {
        return about;
    }

    public List<Bookmark> getBookmarks() {
        return bookmarks;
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

    /**
     * The first photo is taken as the profile photo; a null or empty list gives null.
     */
    public String getProfilePhotoUrl() {
        return photos != null && photos.size() > 0 ? photos.get(0).getUrl() : null;
    }

    /**
     * Only the first vehicle counts. With no vehicles the result is null; otherwise it is whatever
     * that vehicle's photoUrl holds, which may itself be null.
     */
    public String getVehiclePhotoUrl() {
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

    /**
     * Uses the same test as getProfilePhotoUrl, so a true result means that getter returns the
     * first photo's URL.
     */
    public boolean hasProfilePhoto() {
        return photos != null && photos.size() > 0;
    }

    public boolean isAllowPromoEmail() {
        return allowPromoEmail;
    }

    public boolean isDeleted() {
        // Unboxes without risk of a NullPointerException; null counts as not deleted.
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

    public void setBookmarks(List<Bookmark> bookmarks) {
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

    @Override
    public int describeContents() {
        return 0;
    }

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

    /**
     * Plain holder of four review, photo and location counts. Nothing in this class assigns them,
     * so they stay 0 unless set from outside it, and it is not Parcelable.
     */
    public static class Statistics {
        private int totalReviews;
        private int monthReviews;

        private int totalPhotos;
        private int totalLocationsCreated;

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

}
