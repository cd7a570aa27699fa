/*
 * Summarises a saved trip for a listing: name, distance, leg count and timestamps. All are
 * read-only through getters, and createdAt has no getter.
 */
package com.brarator.plugshare.data.model.trips;

import java.util.Date;

public class TripOverview {
    private Date updatedAt;
    private Date createdAt;
    private int id;
    private int tripLegCount;
    private String name;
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
