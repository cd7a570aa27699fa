/*
 * Builds the Intents that open the add-location screens: add a public location, add a private
 * location, or edit a given PSLocation. Each method needs a Context and returns a non-null Intent.
 */
package com.quaderix.plugshare.mobile.feature.addlocation;

import android.content.Context;
import android.content.Intent;

import com.quaderix.plugshare.core.data.model.PSLocation;

import org.jetbrains.annotations.NotNull;

public interface AddLocationFeatureNavigation {
    @NotNull
    Intent getAddPublicLocationIntent(@NotNull Context context);

    @NotNull
    Intent getAddPrivateLocationIntent(@NotNull Context context);

    @NotNull
    Intent getEditLocationIntent(@NotNull Context context, @NotNull PSLocation location);
}
