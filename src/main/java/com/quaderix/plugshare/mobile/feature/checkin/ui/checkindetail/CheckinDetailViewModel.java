package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail;

import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.review.Review;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for the check-in detail screen. Screen state and one-off events come together through
 * the single flow from getViewState.
 */
public interface CheckinDetailViewModel {

  @NotNull StateFlow<ViewState<MainState, Event>> getViewState();

  void initialize(@NotNull Review reviewToDisplay, @NotNull PSLocation currentLocation);

  void handleShowUserProfile();

  void handleSendMessage();

  boolean handleDeleteClicked();

  boolean handleEditClicked();

  boolean handleHelpfulCheckBoxClicked(boolean isChecked);

  void onReviewEdited(@NotNull Review editedReview);

  void deleteCheckin();
}
