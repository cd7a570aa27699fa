/*
 * Adds a private-homes default flag to the shared core map filter defaults.
 */
package com.quaderix.plugshare.automotive.domain.feature.map;

import com.quaderix.plugshare.core.domain.feature.map.model.MapFilterDefaultsCore;

public interface AutomotiveMapFilterDefaults extends MapFilterDefaultsCore {

    boolean getPrivateHomes();

}
