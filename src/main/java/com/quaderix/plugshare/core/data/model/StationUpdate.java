/*
 * Holds a network id and an outlet list for a station change; networkId stays null until it is
 * set.
 */
package com.quaderix.plugshare.core.data.model;

import java.util.List;

@SuppressWarnings("unused")
public class StationUpdate {

    private Integer networkId = null;

    private List<Outlet> outlets;

    public StationUpdate() {}

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public void setOutlets(List<Outlet> outlets) {
        this.outlets = outlets;
    }
}
