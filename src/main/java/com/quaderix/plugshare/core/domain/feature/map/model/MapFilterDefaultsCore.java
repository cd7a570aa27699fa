package com.quaderix.plugshare.core.domain.feature.map.model;

/** Expresses default behavior for filters in the map module. */
public interface MapFilterDefaultsCore {
	/**
	 * Default filter values a map module starts from.
	 */
	boolean getNetworkOther();

	int getPlugscore();
}
