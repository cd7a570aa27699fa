/*
 * Collects a base vehicle id plus optional colour and variation ids. The Builder starts from a
 * Vehicle's id and fills the other ids only when it is given non-null values, so any id never set
 * stays null.
 */
package com.brarator.plugshare.data.model;

import androidx.annotation.Nullable;

public class UserVehicleUpdate {

    /**
     * Boxed Integers, so that an id never provided stays null rather than 0.
     */
    private Integer vehicleBaseId;

    private Integer vehicleColorId;

    private Integer vehicleVariationId;

    private UserVehicleUpdate() {
    }

    /**
     * This path never sets the colour id, so it stays null.
     */
    public UserVehicleUpdate(Integer vehicleBaseId, Integer vehicleVariationId) {
        this.vehicleBaseId = vehicleBaseId;
        this.vehicleVariationId = vehicleVariationId;
    }

    public static class Builder {

        private final UserVehicleUpdate userVehicleUpdate;

        private Builder() {
            userVehicleUpdate = new UserVehicleUpdate();
        }

        public Builder(Vehicle vehicle) {
            this();
            userVehicleUpdate.vehicleBaseId = vehicle.getId();
        }

        /**
         * Returns the builder's single instance, so setters called after build still change the
         * object already returned.
         */
        public UserVehicleUpdate build() {
            return userVehicleUpdate;
        }

        public Builder setColor(@Nullable Vehicle.Color vehicleColor) {
            if (vehicleColor != null) {
                userVehicleUpdate.vehicleColorId = vehicleColor.getId();
            }
            return this;
        }

        // The description is not part of the update; kept for call compatibility
        public Builder setDescription(String description) {
            return this;
        }

        public Builder setSubtype(@Nullable Vehicle.Subtype subtype) {
            if (subtype != null) {
                userVehicleUpdate.vehicleVariationId = subtype.getId();
            }
            return this;
        }
    }

}
