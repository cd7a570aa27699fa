/*
 * Request body that carries the list of outlets to enable as filters.
 */
package com.quaderix.plugshare.core.data.api.model;

import com.quaderix.plugshare.core.data.model.Outlet;

import java.util.List;

public class UpdateEnabledOutletsRequest {

/*
==================================================
|    Variables                                   |
==================================================
*/

    private List<Outlet> enabledOutletFilters;

/*
==================================================
|    Constructor                                 |
==================================================
*/

    public UpdateEnabledOutletsRequest(List<Outlet> enabledOutletFilters) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // through this object.
        this.enabledOutletFilters = enabledOutletFilters;
    }
}
