/*
 * Holds one shared string key whose value equals its own name.
 */
package com.quaderix.plugshare.mobile.feature.map.filters;

import org.jetbrains.annotations.NotNull;

public final class MapFiltersActivityKt {

    public static final @NotNull String KEY_MAP_REGION = "KEY_MAP_REGION";
}
