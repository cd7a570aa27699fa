/*
 * Carries a station change: a network id that stays null when not set, and an outlet list.
 */
package com.brarator.plugshare.data.model;

import java.util.List;

public class StationUpdate {

    private Integer networkId = null;
    private List<Outlet> outlets;

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public void setOutlets(List<Outlet> outlets) {
        this.outlets = outlets;
    }
}
