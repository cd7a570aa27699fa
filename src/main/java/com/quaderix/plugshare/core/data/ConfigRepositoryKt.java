/*
 * Holds the private string constant config_cache and nothing else.
 */
package com.quaderix.plugshare.core.data;

import org.jetbrains.annotations.NotNull;

public final class ConfigRepositoryKt {
    @NotNull
    private static final String FILE_CONFIG_CACHE = "config_cache";
}
