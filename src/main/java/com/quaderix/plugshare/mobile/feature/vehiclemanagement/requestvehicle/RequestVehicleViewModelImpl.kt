/*
 * Collects the fields of a vehicle request form and submits them as a vehicle suggestion for the
 * signed-in user. Each field callback stores its value in a private field. The required fields
 * also recompute isSubmitEnabled in the shared viewState through updateMainState. onSubmitClicked
 * sets isLoading and posts every stored field through the repository. Its callback then clears
 * isLoading and queues either an error snackbar event or a success-screen event.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class RequestVehicleViewModelImpl(
    private val repository: PlugShareDataSource,
    private val userController: CognitoUserController,
    private val stringProvider: StringProvider,
) : ViewModel(), RequestVehicleViewModel {

    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(
        ViewState(
            MainState()
        )
    )

    /**
     * These hold the raw form values. Each is null until its callback runs, and all are sent as
     * they stand on submit, without trimming or checks.
     */
    private var yearText: String? = null
    private var makeText: String? = null
    private var modelText: String? = null
    private var trimText: String? = null
    private var countryCodeText: String? = null

    // Applies the transform to the current main state and queues the event, if any.
    private fun updateMainState(event: Event? = null, transform: MainState.() -> MainState) {
        viewState.update {
            val mainState = it.mainState
            // If mainState is not a MainState, the state is kept as it is, so both the transform
            // and the event are dropped.
            if (mainState is MainState) {
                val updatedState = it.update(transform(mainState))
                if (event != null) updatedState.addEvent(viewState, event) else updatedState
            } else it
        }
    }

    @VisibleForTesting
    internal fun isVehicleDataValid(): Boolean {
        // Blank counts as missing, so a year of only spaces fails just like null. Trim is the one
        // field not checked here.
        if (yearText.isNullOrBlank()) {
            return false
        }

        if (makeText.isNullOrBlank()) {
            return false
        }

        if (modelText.isNullOrBlank()) {
            return false
        }

        if (countryCodeText.isNullOrBlank()) {
            return false
        }

        return true
    }

    override fun onCountryChanged(value: String?) {
        countryCodeText = value
        updateMainState { copy(isSubmitEnabled = isVehicleDataValid()) }
    }

    override fun onMakeTextChanged(value: String?) {
        makeText = value
        updateMainState { copy(isSubmitEnabled = isVehicleDataValid()) }
    }

    override fun onModelTextChanged(value: String?) {
        modelText = value
        updateMainState { copy(isSubmitEnabled = isVehicleDataValid()) }
    }

    override fun onSubmitClicked() {
        // With no signed-in user the click is ignored: no loading flag is set and no request is
        // sent.
        val user = userController.getUser() ?: return

        updateMainState { copy(isLoading = true) }

        repository.postVehicleSuggestion(
            user.id,
            yearText,
            makeText,
            modelText,
            trimText,
            countryCodeText,
            object : ServiceCallback<Void> {
                // The server message is not used; the user always sees the generic network-error
                // text.
                override fun onFailure(message: String?) {
                    updateMainState { copy(isLoading = false) }
                    viewState.addEvent(
                        Event.ShowSnackBarEvent(
                            ShowSnackBarEventConfig(stringProvider.getString(R.string.general_error_network_request))
                        )
                    )
                }

                // The response body is Void, so only the fact of success matters.
                override fun onSuccess(value: Void?) {
                    updateMainState { copy(isLoading = false) }
                    viewState.addEvent(Event.ShowSuccessScreen())
                }
            }
        )
    }

    /**
     * Trim is optional, so changing it leaves isSubmitEnabled as it was.
     */
    override fun onTrimTextChanged(value: String?) {
        trimText = value
    }

    override fun onYearTextChanged(value: String?) {
        yearText = value
        updateMainState { copy(isSubmitEnabled = isVehicleDataValid()) }
    }

}
