/*
 * Accumulates statistics for one outlet across the stations that offer it. The caller creates it
 * with an outlet, then calls processOutlet once per matching outlet and station; each call bumps
 * one status counter and the total, widens the kilowatt range, and adds the station and its
 * network name to sets. The getters read the running totals, and the sets are returned directly,
 * so later calls still change sets a caller already holds.
 */
package com.quaderix.plugshare.core.app.model;

import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.Station;

import java.util.HashSet;

public class OutletSummary {
    ///////////////////////////////////////////////////////////////////////////////////////
    //                      Private data structures
    ///////////////////////////////////////////////////////////////////////////////////////

    private final Outlet outlet;
    /**
     * Sets drop duplicates by equals, so a station or network name seen twice is kept once.
     */
    private final HashSet<String> networkNames = new HashSet<>();
    private final HashSet<Station> stations = new HashSet<>();

    private int numAvailable;
    private int numInUse;
    private int numOffline;
    private int numUnderRepair;
    private int numUnknown;
    private int numNull;
    private int numTotal;
    /**
     * Zero means no power reading yet; both bounds stay 0 until an outlet with kilowatts is
     * processed.
     */
    private double minKilowatts;
    private double maxKilowatts;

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

    public int getNumNull() {
        return numNull;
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

    public int getNumUnknownOrNull() {
        return numUnknown + numNull;
    }

    public Outlet getOutlet() {
        return outlet;
    }

    public HashSet<Station> getStations() {
        return stations;
    }

    /**
     * True when at least one outlet had a recognized status, even offline or under repair; unknown
     * and null statuses never count.
     */
    public boolean hasAnyAvailability() {
        return (numAvailable > 0 || numInUse > 0 || numUnderRepair > 0 || numOffline > 0);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //                          Process Outlet
    ///////////////////////////////////////////////////////////////////////////////////////

    public void processOutlet(Outlet outlet, Station station) throws RuntimeException {
        // Only an outlet equal to the one given at construction may be added; any other throws
        // before any counter changes.
        if (!this.outlet.equals(outlet)) {
            throw new RuntimeException("Outlet mismatch!");
        }

        if (outlet.getStatus() == null) {
            numNull++;
        }
        else {
            // Status strings must match exactly, including case; for example "available" lands in
            // the unknown count.
            switch (outlet.getStatus()) {
                case "AVAILABLE":
                    numAvailable++;
                    break;
                case "CHARGING":
                case "CONNECTED":
                    numInUse++;
                    break;
                case "UNDER_REPAIR":
                    numUnderRepair++;
                    break;
                case "OFFLINE":
                case "OUTOFORDER":
                    numOffline++;
                    break;
                default:
                    numUnknown++;
            }
        }
        if (outlet.getKilowatts() != null) {
            if (outlet.getKilowatts() > maxKilowatts) {
                maxKilowatts = outlet.getKilowatts();
            }
            // A min of 0 counts as unset, so the first reading replaces it. With 7.2, 50 and 3.6
            // kW in turn, max goes 7.2 then 50, and min goes 7.2, stays, then 3.6. A real 0 kW
            // reading stays as min only until the next non-zero one.
            if (minKilowatts == 0 || minKilowatts > outlet.getKilowatts()) {
                minKilowatts = outlet.getKilowatts();
            }
        }
        // The total counts every call, whatever the status, so it equals the sum of the six status
        // counters.
        numTotal++;
        stations.add(station);
        if (station.getNetwork() != null) {
            networkNames.add(station.getNetwork().getName());
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //                          Utilities
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        return new StringBuilder()
            .append("Description - ")
            .append(outlet.getName())
            .append("\nAvailable - ")
            .append(numAvailable)
            .append("\nTotal - ")
            .append(numTotal)
            .append("\nNetworks - ")
            .append(networkNames.toString())
            .toString();
    }
}
