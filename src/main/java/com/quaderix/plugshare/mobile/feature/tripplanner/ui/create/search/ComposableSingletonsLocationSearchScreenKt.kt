/*
 * Supplies shared composable slot contents for the location search screen: icons, labels, a list
 * footer crediting Google, messages for empty and failed searches, and the label for the retry
 * button. It also holds two previews that render LocationSearchScreen with fixed MainState values
 * and no-op callbacks. Each value is a lambda stored in a property of a singleton object. The
 * lambdas are therefore created once and reused by every caller. Resource lookups such as
 * stringResource and painterResource run only when a lambda is invoked inside composition, never
 * when the object is initialized.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.android.libraries.places.R

/**
 * Callers pass these properties into slots such as an icon, a placeholder or a headline. They get
 * the same lambda instance on every recomposition, because none of the lambdas capture any
 * per-call state.
 */
internal object ComposableSingletonsLocationSearchScreenKt {
    /**
     * Because contentDescription is null, the icon is decorative. Any accessible label must come
     * from the control that wraps it.
     */
    val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_close_button_24dp
            ),
            contentDescription = null
        )
    }

    val searchHintText: @Composable () -> Unit = {
        Text(
            text = stringResource(
                com.quaderix.plugshare.mobile.feature.tripplanner.R.string.hint_search_location
            )
        )
    }

    /**
     * This icon carries a localized description, so accessibility services can announce it. The
     * other icons here pass null instead.
     */
    val navigateUpIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                com.quaderix.plugshare.core.app.R.drawable.ic_arrow_back_black_24dp
            ),
            contentDescription = stringResource(
                com.quaderix.plugshare.core.app.R.string.content_description_navigate_up
            )
        )
    }

    val currentLocationText: @Composable () -> Unit = {
        Text(
            text = stringResource(
                com.quaderix.plugshare.mobile.framework.ui.R.string.current_location
            )
        )
    }

    /**
     * The tint is read from MaterialTheme during composition, so the icon follows whichever color
     * scheme is active where it is placed.
     */
    val currentLocationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_my_location
            ),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The drawable comes from the trip planner module's resources, not the shared UI framework. It
     * is also decorative, since contentDescription is null.
     */
    val destinationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                com.quaderix.plugshare.mobile.feature.tripplanner.R.drawable.ic_destination
            ),
            contentDescription = null
        )
    }

    /**
     * Because the receiver is LazyItemScope, this lambda fits only where lazy list item content is
     * expected. It is not a plain () -> Unit slot.
     */
    val poweredByGoogleItem: @Composable LazyItemScope.() -> Unit = {
        val poweredByDrawable: Int = if (isSystemInDarkTheme()) {
            // The unqualified R here is the Places library R imported above. In dark theme the
            // dark variant is chosen; otherwise the light one on the next branch is used.
            R.drawable.places_powered_by_google_dark
        } else {
            R.drawable.places_powered_by_google_light
        }
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The Box fills the row width and centers the image, with 16dp of vertical space
            // around it.
            Image(
                painter = painterResource(poweredByDrawable),
                contentDescription = "Powered by Google"
            )
        }
    }

    // Preview content with a list of place results.
    val resultsPreview: @Composable () -> Unit = {
        val mainState = MainState(
            isLoading = true,
            searchResultsState = SearchResultsState.Results(
                listOf(
                    PlaceResultItem(
                        "1",
                        "1600 Amphitheatre Parkway",
                        "Mountain View, CA, USA"
                    ),
                    PlaceResultItem(
                        "2",
                        "1600 Amphitheatre Pkwy",
                        "Mountain View, CA 94043, USA"
                    )
                )
            )
        )
        val searchTextState = rememberTextFieldState("1600 Amph")
        val snackbarHostState = remember { SnackbarHostState() }
        LocationSearchScreen(
            mainState,
            searchTextState,
            snackbarHostState,
            {},
            {},
            {},
            {}
        )
    }

    // Preview content with a failed search.
    val errorPreview: @Composable () -> Unit = {
        val mainState = MainState(
            searchResultsState = SearchResultsState.Error
        )
        val searchTextState = rememberTextFieldState("1600 Amph")
        val snackbarHostState = remember { SnackbarHostState() }
        LocationSearchScreen(
            mainState,
            searchTextState,
            snackbarHostState,
            {},
            {},
            {},
            {}
        )
    }

    /**
     * The string comes from the trip planner module. It becomes the headline of noResultsItem just
     * below.
     */
    val noResultsText: @Composable () -> Unit = {
        Text(
            text = stringResource(
                com.quaderix.plugshare.mobile.feature.tripplanner.R.string.message_no_location_results
            )
        )
    }

    /**
     * This reuses the noResultsText property as the ListItem headline. Changing that text
     * therefore also changes what this list item shows.
     */
    val noResultsItem: @Composable LazyItemScope.() -> Unit = {
        ListItem(headlineContent = noResultsText)
    }

    /**
     * The failure message is a plain Text with no styling of its own. Its look comes from whatever
     * slot or theme it is placed in.
     */
    val searchFailedText: @Composable () -> Unit = {
        Text(
            text = stringResource(
                com.quaderix.plugshare.mobile.feature.tripplanner.R.string.message_location_search_failed
            )
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons, which lay out their
     * children in a row.
     */
    val retryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(com.quaderix.plugshare.mobile.framework.ui.R.string.general_retry)
        )
    }
}
