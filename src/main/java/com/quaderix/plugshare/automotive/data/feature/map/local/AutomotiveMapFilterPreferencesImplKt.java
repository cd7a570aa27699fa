package com.quaderix.plugshare.automotive.data.feature.map.local;

public final class AutomotiveMapFilterPreferencesImplKt {
    /**
     * Private to this holder class; nothing outside can read it.
     */
    private static final int DC_FAST_MIN_POWER_LEVEL = 23;
}
