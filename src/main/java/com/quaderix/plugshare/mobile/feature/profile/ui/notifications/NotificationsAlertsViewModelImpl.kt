/*
 * Backs the notifications and alerts screen: it loads the signed-in user's location alerts and
 * builds preference sections from the app config's contact preferences merged with the user's
 * stored values, then publishes both through viewState. Toggles and parameter picks only
 * accumulate in pendingChanges until saveNotificationAlertPreferences sends them and mirrors them
 * into the cached user. Permission requests, alert navigation and error toasts are queued as
 * events on the same flow. Notification permission is read at construction and again on every
 * resume, and it gates every PUSH preference.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

import android.util.Log
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.getTAG
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileNotificationsAlertsDataSource
import com.quaderix.plugshare.core.data.model.LocationAlert
import com.quaderix.plugshare.core.data.model.appconfig.ContactPreference
import com.quaderix.plugshare.core.data.model.appconfig.NotificationMedium
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.profile.R
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class NotificationsAlertsViewModelImpl(
    private val userController: CognitoUserController,
    private val appConfig: AppConfig,
    private val repository: ProfileNotificationsAlertsDataSource,
    private val stringProvider: StringProvider,
    private val unitsHelper: UnitsHelper,
    private val permissionsHelper: PermissionsHelper
) : ViewModel(), NotificationsAlertsViewModel {

    /**
     * The initial hasPermission is read once at construction; onResume refreshes it after each
     * successful load.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> =
        MutableStateFlow(
            ViewState(
                MainState(
                    hasPermission = permissionsHelper.hasNotificationPermission()
                )
            )
        )


    /**
     * Assigned only inside toNotificationSectionVmoList, so reading it before the first call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationSectionVmoList: ArrayList<NotificationSectionVmo>

    @VisibleForTesting
    internal val pendingChanges = HashMap<String, Any>()

    // Atomically replaces the main state and optionally queues an event
    private fun updateMainState(event: Event? = null, function: (MainState) -> MainState?) {
        var value: ViewState<MainState, Event>
        var state: ViewState<MainState, Event>
        // If another writer changes the flow between the read and compareAndSet, the loop re-reads
        // and runs function again, so function may run more than once.
        do {
            value = viewState.value
            state = value
            if (state.mainState is MainState) {
                val newMainState = function(state.mainState)
                // A null from function keeps the current main state but still lets the event be
                // added.
                if (newMainState != null) {
                    state = state.update(newMainState)
                }
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
        } while (!viewState.compareAndSet(value, state))
    }

    override fun enableNotifications() {
        viewState.addEvent(Event.RequestSystemNotificationPermission())
    }

    override fun onNotificationParameterChanged(key: String, changedValue: Double) {
        pendingChanges[key] = changedValue
    }

    override fun onNotificationPreferenceChanged(key: String, isEnabled: Boolean) {
        pendingChanges[key] = isEnabled
    }

    override fun onResume() {
        viewModelScope.launch {
            // With no signed-in user, nothing loads and isLoading is left as it was.
            val user = userController.user ?: return@launch

            updateMainState {
                it.copy(
                    isLoading = true
                )
            }

            try {
                val locationAlerts = repository.getLocationAlerts(user.id)
                val mappedAlerts = toLocationAlertVmoList(locationAlerts)

                // Permission is read again here so that a grant made in system settings shows up
                // when the screen resumes.
                updateMainState {
                    it.copy(
                        hasPermission = permissionsHelper.hasNotificationPermission(),
                        notificationSections = toNotificationSectionVmoList(appConfig.contactPreferences),
                        locationAlerts = mappedAlerts,
                        isLoading = false
                    )
                }
            } catch (e: Exception) {
                // On failure the earlier sections and alerts stay in place; only the spinner is
                // cleared and a short network-error toast is queued.
                updateMainState { it.copy(isLoading = false) }
                viewState.addEvent(
                    Event.ShowToast(
                        com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                        Toast.LENGTH_SHORT
                    )
                )
            }
        }
    }

    override fun openLocationAlert(locationId: Int, locationName: String) {
        viewState.addEvent(Event.OpenLocationAlerts(locationId, locationName))
    }

    override fun saveNotificationAlertPreferences() {
        // Does nothing when no change is pending.
        if (pendingChanges.isNotEmpty()) {
            Log.d(getTAG(), "saveNotificationAlertPreferences() called: $pendingChanges")
            viewModelScope.launch {
                try {
                    // NonCancellable lets the request and the bookkeeping after it finish even if
                    // viewModelScope is cancelled as the screen closes.
                    withContext(NonCancellable) {
                        // The snapshot fixes what is sent; afterwards a key is removed only if its
                        // pending value still equals the sent one, so a toggle from true to false
                        // made while the request runs stays queued.
                        val sentChanges = HashMap(pendingChanges)
                        repository.updateContactPreferences(sentChanges)
                        // Copying into the cached user's preferences means the next section build
                        // shows the saved values without fetching them again.
                        userController.user?.let { user ->
                            sentChanges.keys.forEach { key ->
                                user.contactPreferences[key] = sentChanges[key]
                            }
                        }
                        // Sent changes are cleared only on success. After a failure they stay
                        // queued and are sent again with the next save.
                        sentChanges.forEach { (key, value) ->
                            if (pendingChanges[key] == value) pendingChanges.remove(key)
                        }
                        Log.d(getTAG(), "saveNotificationAlertPreferences() done: $pendingChanges")
                    }
                } catch (e: Exception) {
                    // Failures are ignored
                }
            }
        }
    }

    @VisibleForTesting
    internal fun toLocationAlertVmoList(locationAlerts: List<LocationAlert>): List<LocationAlertsVmo> {
        // Several alerts on the same location, for example two for id 5 named "Depot", collapse to
        // one entry, compared with the vmo's equals; toSet keeps the first-seen order.
        return locationAlerts.map {
            LocationAlertsVmo(
                locationId = it.location.id,
                locationName = it.location.name
            )
        }.toSet().toList() // Filters out dupes
    }

    @VisibleForTesting
    internal fun toNotificationSectionVmoList(contactPreferences: List<ContactPreference>): List<NotificationSectionVmo> {
        // Reset on each call so that repeated resumes replace the sections instead of appending to
        // them.
        notificationSectionVmoList = arrayListOf()
        // Without a user the freshly reset empty list is returned.
        val user = userController.user ?: return notificationSectionVmoList
        val userContactPreferences = user.contactPreferences
        val hasPermission = permissionsHelper.hasNotificationPermission()
        // Domains whose isEnabled is false are left out entirely.
        contactPreferences.forEach { domain ->
            if (domain.isEnabled) {
                val notificationPreferences = domain.notifications.map { notification ->
                    val preferenceValue = (userContactPreferences[notification.key] as Boolean?) ?: false
                    // For example, a PUSH preference stored as true shows as off while permission
                    // is missing; other media show the stored value unchanged.
                    val allowPreference = if (notification.medium == NotificationMedium.PUSH) {
                        // If permission is disabled, disable the preference
                        hasPermission && preferenceValue
                    } else {
                        preferenceValue
                    }
                    // Each parameter option is labelled by passing the option times 1000 to the
                    // units helper inside the distance format string, and it stays paired with its
                    // raw value.
                    NotificationPreference(
                        title = notification.displayText,
                        key = notification.key,
                        isOn = allowPreference,
                        notificationParameterList = notification.params?.let { params ->
                            params.map { param ->
                                val options = param.options.map { option ->
                                    stringProvider.getString(
                                        R.string.within_distance_format,
                                        unitsHelper.getPreferredUnitsDistanceString(1000f * option.toFloat())
                                    ) to option
                                }
                                // Used when the user has no stored value for this parameter.
                                val value = (userContactPreferences[param.key] as Double?)
                                    ?: 16.09
                                NotificationParameter(key = param.key, options = options, selectedValue = value)
                            }
                        },
                        isEnabled = if (notification.medium == NotificationMedium.PUSH) {
                            // Without notification permission, PUSH rows are shown but cannot be
                            // toggled.
                            hasPermission
                        } else {
                            true
                        }
                    )
                }

                val vmo = NotificationSectionVmo(
                    title = domain.displayText,
                    description = domain.description,
                    notificationPreferenceList = notificationPreferences
                )
                // Sections follow the order of the config's contact preferences.
                notificationSectionVmoList.add(vmo)
            }
        }
        return notificationSectionVmoList
    }
}
