/*
 * Holds one compile-time boolean switch, currently set to false.
 */
package com.quaderix.plugshare.framework.core.config;

public final class FeatureFlagsKt {
    /**
     * Constant value gets inlined into callers, so changing it needs their recompilation.
     */
    public static final boolean FEATURE_USE_MAP_PINS_2024 = false;
}
