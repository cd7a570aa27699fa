package com.quaderix.plugshare.mobile.framework.ui.util;

public final class AdUtilsKt {

    /**
     * The maximum age (in hours) for which a location's timestamp is considered valid.
     */
    private static final int VALID_LOCATION_TIMESTAMP_HOURS = 12;
}
