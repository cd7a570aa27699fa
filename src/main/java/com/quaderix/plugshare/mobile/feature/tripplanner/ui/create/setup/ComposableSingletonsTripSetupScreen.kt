/*
 * Holds fixed composable lambdas for the trip setup screen: a title block, icons for navigation,
 * origin, destination, swapping, the vehicle and its range, a change-vehicle button label, and two
 * full renderings of TripSetupScreen with sample MainState. Each lambda is created once as a
 * property of this object, so the same instance is handed out on every recomposition. The two
 * TripSetupScreen renderings pass no-op callbacks and a remembered SnackbarHostState.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.quaderix.plugshare.mobile.feature.tripplanner.R

/**
 * INTERNAL implementation detail. This is absolutely _not_ meant to be used outside the context of
 * this file.
 */
object ComposableSingletonsTripSetupScreen {
  /**
   * Stacks the default trip name in titleLarge above the create-trip label in labelMedium; the
   * Column arguments are Column's own defaults.
   */
  internal val lambda610166149: @Composable (() -> Unit) = @Composable {
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = stringResource(R.string.title_default_trip_name),
        style = MaterialTheme.typography.titleLarge,
      )

      Text(
        text = stringResource(R.string.title_create_trip),
        style = MaterialTheme.typography.labelMedium,
      )
    }
  }

  /**
   * The drawable and string come from the core app module's R, not this feature's imported R, so
   * both ids must exist in that module.
   */
  internal val lambdaMinus1825617691: @Composable (() -> Unit) = @Composable {
    Icon(
      painter = painterResource(id = com.quaderix.plugshare.core.app.R.drawable.ic_arrow_back_black_24dp),
      contentDescription = stringResource(id = com.quaderix.plugshare.core.app.R.string.content_description_navigate_up),
    )
  }

  /**
   * A null contentDescription marks the icon as decorative for accessibility services; the primary
   * tint sets it apart from the untinted swap icon.
   */
  internal val lambda186117077: @Composable (() -> Unit) = @Composable {
    Icon(
      painter = painterResource(id = com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_my_location),
      contentDescription = null,
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  internal val lambdaMinus1068685300: @Composable (() -> Unit) = @Composable {
    Icon(
      painter = painterResource(id = R.drawable.ic_destination),
      contentDescription = null,
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  /**
   * With no tint given, Icon falls back to the current LocalContentColor.
   */
  internal val lambda913743021: @Composable (() -> Unit) = @Composable {
    Icon(
      painter = painterResource(id = R.drawable.ic_swap_vert),
      contentDescription = null,
    )
  }

  internal val lambda227732712: @Composable (() -> Unit) = @Composable {
    ListItemIcon(painterResource(id = R.drawable.ic_directions_car))
  }

  /**
   * The RowScope receiver lets this lambda fill a Row-scoped content slot, such as a button's
   * content.
   */
  internal val lambdaMinus995571226: @Composable (RowScope.() -> Unit) = @Composable {
    Text(
      text = stringResource(R.string.button_change_vehicle),
    )
  }

  internal val lambda1354499133: @Composable (() -> Unit) = @Composable {
    ListItemIcon(painterResource(id = R.drawable.ic_vehicle_range))
  }

  /**
   * Preview state: the range fraction 0.8 matches where 386243 sits in 16093..482803, since the
   * view model divides the slider value by the range's top: 386243 / 482803 ≈ 0.8. Keep these three
   * values consistent when changing any one of them.
   */
  internal val lambdaMinus1652616792: @Composable (() -> Unit) = @Composable {
    // The seven positional empty lambdas fill TripSetupScreen's callback parameters in declaration
    // order, so adding or reordering a callback there shifts which callback each one binds to.
    // destinationLabel and destinationError are left at MainState's defaults.
    TripSetupScreen(
      state = MainState(
        originLabel = "Los Angeles, CA",
        vehicleName = "Test Mobile 2026",
        vehicleRange = "300 mi. full-charge range",
        rangeTitle = "Vehicle Range (mi)",
        sliderValue = 386243f,
        sliderRange = 16093f..482803f,
        selectedRange = "~240 mi. of range",
        rangeFraction = 0.8f,
      ),
      { },
      { },
      { },
      { },
      { },
      { },
      { },
      snackbarHostState = remember {
        // remember keeps one SnackbarHostState across recompositions; a fresh instance on each
        // pass would lose any snackbar being shown.
        SnackbarHostState()
      },
    )
  }

  /**
   * Same as the preview above, but with a destination and a destinationError set, so the
   * destination error is rendered.
   */
  internal val lambda216467772: @Composable (() -> Unit) = @Composable {
    // The slider values match the first rendering, so only the destination fields differ between
    // the two.
    TripSetupScreen(
      state = MainState(
        originLabel = "Los Angeles, CA",
        destinationLabel = "Pasadena, CA",
        destinationError = "Starting and destination addresses are too close to plan a trip",
        vehicleName = "Test Mobile 2026",
        vehicleRange = "300 mi. full-charge range",
        rangeTitle = "Vehicle Range (mi)",
        sliderValue = 386243f,
        sliderRange = 16093f..482803f,
        selectedRange = "~240 mi. of range",
        rangeFraction = 0.8f,
      ),
      { },
      { },
      { },
      { },
      { },
      { },
      { },
      snackbarHostState = remember {
        SnackbarHostState()
      },
    )
  }
}
