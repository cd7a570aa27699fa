/*
 * Holds a total station count that can be read here but is never set.
 */
package com.quaderix.plugshare.core.data.model;

public class PSStatistics {
    private int totalStations;

    public int getTotalStations() {
        return totalStations;
    }
}
