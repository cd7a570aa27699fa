/*
 * The closed set of one-shot UI events the main screen reacts to: mostly navigation to
 * destinations, dialogs and map views. Because Event is sealed, a when over it can be exhaustive.
 * Events that carry data are data classes and compare by value, while the rest are plain classes,
 * so two separate instances of one of them are never equal.
 */
package com.quaderix.plugshare.ui.main

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration

sealed class Event : BaseUIEvent() {
    data class ShowChargingSessionDestination(val sessionId: Int) : Event()
    class ShowManageNotificationsView : Event()
    /**
     * The placement defaults to null when the caller has none to report.
     */
    data class NavigateToLoginEvent(val registerPlacement: AccountRegistration.RegisterPlacement? = null) : Event()
    class ShowTripsDestination : Event()
    class ShowBookmarksDestination : Event()
    class ShowMeDestination : Event()
    class ShowUserVehicleList : Event()
    class ShowMapFiltersView : Event()
    class ShowAddVehicleView : Event()
    class ShowMessageListView : Event()
    class ShowCognitoMigrationDialogEvent : Event()
    class ShowAdPreferenceCenter : Event()
    class ShowWhatsNewDialogEvent : Event()
    class ShowRequireEmailConfirmationDialog : Event()
    class ShowMapCenteredOnUser : Event()
    class ShowRecentlyViewedDestination : Event()
    data class ShowLocationDetailView(val locationId: Int, val action: String?) : Event()
    data class ShowMapWithLocationId(val locationId: Int) : Event()
    /**
     * Centers on one point, whereas ShowMapWithBounds frames a whole area.
     */
    data class ShowMapWithCoordinate(val coordinate: LatLng) : Event()
    data class ShowMapWithBounds(val bounds: LatLngBounds) : Event()
    data class ShowMapAfterSearch(val query: String) : Event()
    class ShowMapDestination : Event()
    class AppGatedEvent() : Event()
    class Exit : Event()
}
