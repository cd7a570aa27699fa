/*
 * Gathers the profile fields to change through the nested Builder, which writes straight into the
 * private fields of a single instance. Every field is a boxed or reference type, so any field the
 * caller never sets stays null. That lets a partial update leave out everything it does not touch.
 */
package com.quaderix.plugshare.core.data.model;

/**
 * Encapsulates properties of a profile update.
 */
@SuppressWarnings("unused")
public class ProfileUpdate {

    private String about;

    /**
     * Boxed, so it stays null unless setPromoOptIn is called. null is therefore distinct from
     * false.
     */
    private Boolean allowPromoEmail;

    private String countryCode;

    private String displayName;

    private Boolean hasAcceptedCurrentPrivacyPolicy;

    private String languageCode;

    private Double lastKnownLatitude;

    private Double lastKnownLongitude;

    private Boolean setupComplete;

    private String zipCode;

    public static class Builder {

        private final ProfileUpdate profileUpdate;

        public Builder() {
            this.profileUpdate = new ProfileUpdate();
        }

        /**
         * Returns the same instance every time, not a copy. Calling a setter after build still
         * changes the object already returned.
         */
        public ProfileUpdate build() {
            return this.profileUpdate;
        }

        public Builder setAbout(String about) {
            this.profileUpdate.about = about;

            return this;
        }

        /**
         * Writes the hasAcceptedCurrentPrivacyPolicy field.
         */
        public Builder setAcceptedCurrentPrivacyPolicy(boolean acceptedCurrentPrivacyPolicy) {
            this.profileUpdate.hasAcceptedCurrentPrivacyPolicy = acceptedCurrentPrivacyPolicy;

            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.profileUpdate.countryCode = countryCode;

            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            this.profileUpdate.languageCode = languageCode;

            return this;
        }

        /**
         * Sets latitude and longitude together, so the builder never leaves one set without the
         * other.
         */
        public Builder setLastKnownLocation(double latitude, double longitude) {
            this.profileUpdate.lastKnownLatitude = latitude;
            this.profileUpdate.lastKnownLongitude = longitude;

            return this;
        }

        /**
         * Stores the name in displayName.
         */
        public Builder setName(String name) {
            this.profileUpdate.displayName = name;

            return this;
        }

        /**
         * Stores the flag in allowPromoEmail.
         */
        public Builder setPromoOptIn(boolean allowPromoEmail) {
            this.profileUpdate.allowPromoEmail = allowPromoEmail;

            return this;
        }

        public Builder setSetupComplete(boolean setupComplete) {
            this.profileUpdate.setupComplete = setupComplete;

            return this;
        }

        public Builder setZipCode(String zipCode) {
            this.profileUpdate.zipCode = zipCode;

            return this;
        }
    }
}
