/*
 * Holds a private file-level constant that names the config cache file.
 */
package com.quaderix.plugshare.core.data.appconfig.repository;

import org.jetbrains.annotations.NotNull;

public final class AppConfigRepositoryImplKt {

    @NotNull
    private static final String FILE_CONFIG_CACHE = "config_cache";
}
