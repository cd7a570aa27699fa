/*
 * Declares how callers get Intents that open the search screen: one for a map area given by a
 * bounding box and a unit choice, one for route search flagged by forOrigin, plus the extra key
 * "location data".
 */
package com.quaderix.plugshare.mobile.feature.search;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLngBounds;

import org.jetbrains.annotations.NotNull;

public interface SearchFeatureNavigation {
  @NotNull
  static final Companion COMPANION = Companion.INSTANCE;

  @NotNull
  public static final String EXTRA_SEARCH_RESULT_LOCATION_DATA = "location data";

  @NotNull
  Intent getSearchIntent(@NotNull Context context, @NotNull LatLngBounds boundingBox,
      boolean useMiles);

  @NotNull
  Intent getSearchIntentForRouteSearch(@NotNull Context context, boolean forOrigin);

  /**
   * Holds the same key value as the interface constant, so both spellings resolve to "location
   * data"; INSTANCE is the single object that COMPANION refers to.
   */
  public static final class Companion {
    @NotNull
    public static final String EXTRA_SEARCH_RESULT_LOCATION_DATA = "location data";

    static final Companion INSTANCE = new Companion();

    private Companion() {
    }
  }
}
