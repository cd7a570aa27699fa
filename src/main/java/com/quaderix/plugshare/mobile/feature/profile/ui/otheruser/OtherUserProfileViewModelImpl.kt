/*
 * Loads another user's profile and statistics when the view model is created and publishes them as
 * a user card in a state flow. Both repository requests run in parallel, and the join date is
 * formatted in the device's zone using the medium localized date style. The loading flag is set
 * before the work starts and cleared when it ends, and a failure also queues a network-error
 * toast. The message action works only after a successful load has cached the user.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.otheruser

import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.extensions.profilePhotoUrl
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileMeDataSource
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.mobile.feature.profile.R

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OtherUserProfileViewModelImpl(
    private val otherUserId: Int,
    private val repository: ProfileMeDataSource,
    private val stringProvider: StringProvider
) : ViewModel(), OtherUserProfileViewModel {

    /**
     * Set by the fetch and null until the user request returns, so messageUserClicked does nothing
     * before then.
     */
    private var otherUser: User? = null
    /**
     * Holds the main state plus pending events, starting empty and not loading.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(ViewState(MainState()))

    private val dateFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    init {
        loadUserProfile()
    }

    private suspend fun fetchUserAndStats(): UserCardVmo = coroutineScope {
        // Both requests start together in a child scope, so if either throws, the other is
        // cancelled and the exception reaches the catch in loadUserProfile.
        val otherUserDeferred = async { repository.getUser(otherUserId) }
        val otherUserStatsDeferred = async { repository.getUserStatistics(otherUserId) }

        otherUser = otherUserDeferred.await()
        val allUserStats = otherUserStatsDeferred.await()

        // Converts the creation timestamp to the device's default zone so the shown date follows
        // the local calendar day.
        val createdAtDateTime = LocalDateTime.ofInstant(
            otherUser!!.createdAt.toInstant(),
            ZoneId.systemDefault()
        )

        UserCardVmo(
            profileImageUrl = otherUser?.profilePhotoUrl(),
            name = otherUser?.displayName,
            memberSinceText = stringProvider.getString(
                R.string.member_since_format,
                createdAtDateTime.format(dateFormatter)
            ),
            totalReviews = allUserStats.totalReviews,
            helpfulReviews = allUserStats.helpfulReactionsCount,
            photosAdded = allUserStats.totalPhotos,
            locationsAdded = allUserStats.totalLocationsCreated
        )
    }

    private fun loadUserProfile() {
        viewModelScope.launch {
            updateMainState { it.copy(isLoading = true) }
            try {
                val vmo = fetchUserAndStats()
                updateMainState { it.copy(isLoading = false, userCardVmo = vmo) }
            } catch (e: Exception) {
                // Any failure keeps the previous card, stops the spinner and queues a short
                // network-error toast.
                updateMainState(
                    Event.ShowToast(com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT)
                ) {
                    it.copy(isLoading = false)
                }
            }
        }
    }

    // helper function for 3 main state updates
    private fun updateMainState(event: Event? = null, function: (MainState) -> MainState) {
        // Applies the change atomically, and if the stored main state is not a MainState, the view
        // state is left unchanged.
        viewState.update { currentState ->
            val mainState = currentState.mainState
            if (mainState is MainState) {
                currentState.update(function(mainState))
                    .run {
                        // A given event is added to the already-updated state, so the state change
                        // and the event go out in the same update.
                        event?.let {
                            this.addEvent(viewState, it)
                        } ?: this
                    }
            } else {
                currentState
            }
        }
    }

    /**
     * Emits a compose event addressed to the loaded user, and does nothing if the profile has not
     * loaded.
     */
    override fun messageUserClicked() {
        otherUser?.let {
            viewState.addEvent(Event.ComposeNewMessage(it))
        }
    }
}
