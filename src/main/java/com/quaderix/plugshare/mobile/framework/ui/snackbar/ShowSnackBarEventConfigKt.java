/*
 * Maps an integer duration code to a Compose SnackbarDuration: -2 gives Indefinite, 0 gives Long,
 * and every other value gives Short.
 */
package com.quaderix.plugshare.mobile.framework.ui.snackbar;

import androidx.compose.material3.SnackbarDuration;

import org.jetbrains.annotations.NotNull;

public final class ShowSnackBarEventConfigKt {

    @NotNull
    public static final SnackbarDuration toSnackbarDuration(int duration) {
        switch (duration) {
            case -2:
                return SnackbarDuration.Indefinite;
            case 0:
                return SnackbarDuration.Long;
            default:
                return SnackbarDuration.Short;
        }
    }
}
