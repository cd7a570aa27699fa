/*
 * Builds up totals for one outlet type across the stations that offer it. processOutlet is called
 * once for each occurrence, and each call adds to the status counters, widens the kilowatt range
 * and records the station and its network name. Nothing here resets the totals, so one summary
 * holds every call made on it.
 */
package com.brarator.plugshare.common.model;

import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.Station;

import java.util.HashSet;

public class OutletSummary {
    private final HashSet<String> networkNames = new HashSet<>();
    private final HashSet<Station> stations = new HashSet<>();

    /**
     * Every outlet passed to processOutlet must be equal to this one.
     */
    private final Outlet outlet;

    private double maxKilowatts;
    /**
     * Both bounds start at 0, and a minimum of 0 is read as "not yet set".
     */
    private double minKilowatts;
    private int numAvailable;
    private int numInUse;
    private int numOffline;
    private int numTotal;
    private int numUnderRepair;
    /**
     * Counts only statuses outside the known cases. An outlet with a null status adds to numTotal
     * but to none of the status counters.
     */
    private int numUnknown;

    public OutletSummary(Outlet outlet) {
        this.outlet = outlet;
    }

    public double getMaxKilowatts() {
        return maxKilowatts;
    }

    public double getMinKilowatts() {
        return minKilowatts;
    }

    public HashSet<String> getNetworkNames() {
        return networkNames;
    }

    public int getNumAvailable() {
        return numAvailable;
    }

    public int getNumInUse() {
        return numInUse;
    }

    public int getNumOffline() {
        return numOffline;
    }

    public int getNumTotal() {
        return numTotal;
    }

    public int getNumUnderRepair() {
        return numUnderRepair;
    }

    public int getNumUnknown() {
        return numUnknown;
    }

    public Outlet getOutlet() {
        return outlet;
    }

    public HashSet<Station> getStations() {
        return stations;
    }

    /**
     * Whether any processed outlet reported a known status of available, in use, under repair or offline.
     */
    public boolean hasAnyAvailability() {
        // Outlets with an unknown status do not count as known availability.
        return numAvailable > 0 || numInUse > 0 || numUnderRepair > 0 || numOffline > 0;
    }

    /**
     * Throws when the outlet is not equal to the summarized one, and nothing is counted in that
     * case.
     */
    public void processOutlet(Outlet outlet, Station station) throws RuntimeException{
        if (!this.outlet.equals(outlet)) {
            throw new RuntimeException("Outlet mismatch!");
        }

        if (null != outlet.getStatus()) {
            switch (outlet.getStatus()) {
                case "AVAILABLE":
                    this.numAvailable++;
                    break;
                case "OUTOFORDER":
                case "OFFLINE":
                    this.numOffline++;
                    break;
                case "UNDER_REPAIR":
                    this.numUnderRepair++;
                    break;
                case "CHARGING":
                case "CONNECTED":
                    this.numInUse++;
                    break;
                default:
                    this.numUnknown++;
                    break;
            }
        }

        if (null != outlet.getKilowatts()) {
            if (outlet.getKilowatts() > this.maxKilowatts) {
                this.maxKilowatts = outlet.getKilowatts();
            }
            // Example: with 50, 150 and 7 kW in turn, the maximum becomes 150 and the minimum goes
            // 50 then 7. Because 0 means "unset", a 0 kW reading is replaced by the next positive
            // reading.
            if (this.minKilowatts == 0 || this.minKilowatts > outlet.getKilowatts()) {
                this.minKilowatts = outlet.getKilowatts();
            }
        }

        this.numTotal++;
        // Stations go into a HashSet, so a station seen twice is stored once, while numTotal still
        // counts both calls.
        this.stations.add(station);
        // A station without a network adds no name to the set.
        if (null != station.getNetwork()) {
            this.networkNames.add(station.getNetwork().getName());
        }
    }

    @Override
    public String toString() {
        // Lists the outlet name, the available and total counts, and the network names, one per
        // line.
        return "Description - " + outlet.getName() + "\n" +
                "Available - " + numAvailable + "\n" +
                "Total - " + numTotal + "\n" + 
                "Networks - " + networkNames.toString();
    }
}
