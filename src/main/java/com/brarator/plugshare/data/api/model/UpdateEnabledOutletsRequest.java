/*
 * Request body wrapping the list of outlets to enable as filters. It keeps the list reference as
 * passed.
 */
package com.brarator.plugshare.data.api.model;

import com.brarator.plugshare.data.model.Outlet;

import java.util.List;

public class UpdateEnabledOutletsRequest {
    private List<Outlet> enabledOutletFilters;

    public UpdateEnabledOutletsRequest(List<Outlet> enabledOutletFilters) {
        this.enabledOutletFilters = enabledOutletFilters;
    }
}
