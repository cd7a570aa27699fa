/*
 * Holds one total station count, readable but not settable here.
 */
package com.brarator.plugshare.data.model;

public class PSStatistics {

    private int totalStations;

	public int getTotalStations() {
		return totalStations;
	}
}
