/*
 * Applies each emitted view state to the location detail fragment: first the main state is
 * rendered, then any pending one-off events are dispatched to matching fragment handlers.
 * ObserveViewState creates one collector per collection and feeds it the view model's stream, so
 * emissions are handled one at a time, in order. The fragment is the only state the collector
 * holds.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.mobile.framework.ui.showAlertDialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every rendering step and event handler goes through this fragment, and the collector itself only
 * chooses which handler to call.
 */
internal class ViewStateCollector(
    private val fragment: LocationDetailFragment,
) : FlowCollector<ViewState<MainState, Event>> {
    override suspend fun emit(
        value: ViewState<MainState, Event>,
    ) {
        // Rendering comes before event handling, so handlers such as scrolling to check-ins act on
        // a view that already shows this emission's main state; swapping the order would let an
        // event run against the previous state's layout.
        fragment.updateView(mainState = value.mainState)
        // Each event is routed by its concrete type. Most handlers receive the event for its
        // payload, while the back navigation, email-confirmation, scroll-to-check-ins, PWPS
        // request and notification-prompt handlers take no arguments. ShowDialogEvent goes
        // straight to the shared alert-dialog helper with its config. A new Event subclass needs
        // its own branch here to be handled.
        value.events.handle { event ->
            when (event) {
                is Event.ShowDialogEvent -> fragment.showAlertDialog(config = event.config)
                is Event.ShowSnackBarEvent -> fragment.handleShowSnackBarEvent(event = event)
                is Event.NavigateBackEvent -> fragment.handleNavigateBackEvent()
                is Event.NavigateToLoginEvent -> fragment.handleNavigateToLoginEvent(event = event)
                is Event.ShowRequireEmailConfirmationDialogEvent -> fragment.handleShowRequireEmailConfigurationDialogEvent()
                is Event.ScrollToCheckinsEvent -> fragment.handleScrollToCheckinsEvent()
                is Event.ShowCallOutInfoDialogEvent -> fragment.handleShowCallOutInfoDialogEvent(event = event)
                is Event.ShowRequestPwpsDialogEvent -> fragment.handleShowRequestPwpsDialogEvent()
                is Event.LaunchPayWithPlugShareEvent -> fragment.handleLaunchPayWithPlugShareEvent(event = event)
                is Event.SendMessageEvent -> fragment.handleSendMessageEvent(event = event)
                is Event.CheckInEvent -> fragment.handleCheckInEvent(event = event)
                is Event.CheckInChargedSuccessfullyEvent -> fragment.handleCheckInChargedSuccessfullyEvent(event = event)
                is Event.CheckInChargingNowEvent -> fragment.handleCheckInChargingNowEvent(event = event)
                is Event.CheckInCommentEvent -> fragment.handleCheckInCommentEvent(event = event)
                is Event.CheckInCouldNotChargeEvent -> fragment.handleCheckInCouldNotChargeEvent(event = event)
                is Event.CheckInWaitingEvent -> fragment.handleCheckInWaitingEvent(event = event)
                is Event.ShowSingleCheckinEvent -> fragment.handleShowSingleCheckinEvent(event = event)
                is Event.ShowAllCheckinsEvent -> fragment.handleShowAllCheckinsEvent(event = event)
                is Event.AddPhotoEvent -> fragment.handleAddPhotoEvent(event = event)
                is Event.ViewNearbyLocationsEvent -> fragment.handleViewNearbyLocationsEvent(event = event)
                is Event.LaunchDirectionsEvent -> fragment.handleLaunchDirectionsEvent(event = event)
                is Event.ReportLocationEvent -> fragment.handleReportLocationEvent(event = event)
                is Event.ReportReviewSummaryEvent -> fragment.handleReportReviewSummaryEvent(event = event)
                is Event.ShareLocationEvent -> fragment.handleShareLocationEvent(event = event)
                is Event.EditLocationEvent -> fragment.handleEditLocationEvent(event = event)
                is Event.AlertLocationEvent -> fragment.handleAlertLocationEvent(event = event)
                is Event.ShowNotificationPromptEvent -> fragment.handleShowNotificationPromptEvent()
                is Event.ViewMyActivityEvent -> fragment.handleViewMyActivityEvent(event = event)
                is Event.ViewChargersEvent -> fragment.handleViewChargersEvent(event = event)
                is Event.ViewPhotoGalleryEvent -> fragment.handleViewPhotoGalleryEvent(event = event)
                is Event.ShareFeedbackEvent -> fragment.handleShareFeedbackEvent(event = event)
                is Event.DialPhoneEvent -> fragment.handleDialPhoneEvent(event = event)
                is Event.OpenUrlEvent -> fragment.handleOpenUrlEvent(event = event)
                is Event.OpenMarkLocationEvent -> fragment.handleOpenMarkLocationEvent(event = event)
            }
        }
    }
}
