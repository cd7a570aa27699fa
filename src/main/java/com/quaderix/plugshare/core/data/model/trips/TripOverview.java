/*
 * Read-only summary of a saved trip: ID, name, leg count, integer distance and timestamps. Nothing
 * here sets the fields, and createdAt has no getter.
 */
package com.quaderix.plugshare.core.data.model.trips;

import java.util.Date;

public class TripOverview {
    private int id;
    private String name;
    private int tripLegCount;
    private Date createdAt;
    private Date updatedAt;
    private int distance;

    public int getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTripLegCount() {
        return tripLegCount;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
