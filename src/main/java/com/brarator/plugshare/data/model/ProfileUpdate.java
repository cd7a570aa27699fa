/*
 * Collects optional profile changes through a fluent builder, where each setter writes one field
 * (or the latitude and longitude pair) of a single ProfileUpdate and returns the builder for
 * chaining. Every field is a boxed type, so anything the caller never sets stays null and can be
 * told apart from false or zero. The fields are private and only the nested Builder assigns them.
 */
package com.brarator.plugshare.data.model;

public class ProfileUpdate {
    private String about;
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

        /**
         * The builder owns exactly one ProfileUpdate, created up front. build hands out that same
         * instance, so setters called after build still change the object already returned.
         */
        private final ProfileUpdate profileUpdate;

        public Builder() {
            profileUpdate = new ProfileUpdate();
        }

        public ProfileUpdate build() {
            return profileUpdate;
        }

        public Builder setAbout(String about) {
            profileUpdate.about = about;
            return this;
        }

        public Builder setAcceptedCurrentPrivacyPolicy(boolean acceptedPrivacyPolicy) {
            profileUpdate.hasAcceptedCurrentPrivacyPolicy = acceptedPrivacyPolicy;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            profileUpdate.countryCode = countryCode;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            profileUpdate.languageCode = languageCode;
            return this;
        }

        /**
         * Latitude and longitude are always set together, so an update never carries half a
         * location.
         */
        public Builder setLastKnownLocation(double latitude, double longitude) {
            profileUpdate.lastKnownLatitude = latitude;
            profileUpdate.lastKnownLongitude = longitude;
            return this;
        }

        public Builder setName(String name) {
            profileUpdate.displayName = name;
            return this;
        }

        public Builder setPromoOptIn(boolean promoOptIn) {
            profileUpdate.allowPromoEmail = promoOptIn;
            return this;
        }

        public Builder setSetupComplete(boolean setupComplete) {
            profileUpdate.setupComplete = setupComplete;
            return this;
        }

        public Builder setZipCode(String zipCode) {
            profileUpdate.zipCode = zipCode;
            return this;
        }
    }
}
