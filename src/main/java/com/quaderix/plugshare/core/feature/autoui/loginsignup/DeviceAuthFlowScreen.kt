/*
 * Shows a car sign-in screen with a QR code for a device authorization flow, with email login as
 * an alternative. Each resume asks the view model for a fresh device code, and each pause stops
 * token polling. When a code arrives the screen stamps the time, redraws and starts polling. When
 * a token arrives it signs in through the user controller and returns to the root screen. Errors
 * only show toasts.
 */
package com.quaderix.plugshare.core.feature.autoui.loginsignup

import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import androidx.car.app.model.signin.QRCodeSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.feature.autoui.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.text.DateFormat
import java.util.Calendar

class DeviceAuthFlowScreen(carContext: CarContext) : Screen(carContext), DefaultLifecycleObserver,
    KoinComponent {

    private val cognitoUserController: CognitoUserController by inject()
    /**
     * Built directly rather than injected, so each screen instance has its own view model, polling
     * handler and LiveData for as long as the screen exists.
     */
    private val viewModel: DeviceAuthFlowViewModel =
        DeviceAuthFlowViewModel(get<PlugShareDataSource>())
    /**
     * Wall-clock time of the latest code response; 0 means none yet, and the expiry shown is then
     * counted from when the template is built.
     */
    private var codeReceivedAtMillis = 0L

    init {
        // Without this registration the lifecycle overrides below never run, so no code would be
        // requested and polling would never stop.
        lifecycle.addObserver(this)
    }

    private fun makeLogInWithEmailAction() = Action.Builder()
        .setTitle(carContext.getString(R.string.action_label_log_in_with_email))
        .setOnClickListener(ParkedOnlyOnClickListener.create { startEmailLogIn() })
        .build()

    private fun startEmailLogIn() {
        screenManager.push(LogInScreen.create(carContext))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs for each new code response, including the fresh one fetched on every resume; the
        // timestamp must be set before invalidate so the redraw shows the right expiry, and
        // pollForToken reads the posted value to get its interval.
        viewModel.deviceAuthCodeResponse.observe(this@DeviceAuthFlowScreen) {
            codeReceivedAtMillis = System.currentTimeMillis()
            invalidate()
            viewModel.pollForToken()
        }

        viewModel.deviceAuthToken.observe(this@DeviceAuthFlowScreen) {
            // The view model has already stopped polling when a token arrives, so a failed sign-in
            // only shows a toast and leaves this screen up without polling until the next resume.
            cognitoUserController.signInWithDeviceAuth(
                carContext, it,
                object : CognitoUserController.SignInCallback {
                    override fun onSuccess(result: String?) {
                        CarToast.makeText(
                            carContext, R.string.toast_logged_in,
                            CarToast.LENGTH_SHORT
                        ).show()
                        screenManager.popToRoot()
                    }

                    override fun onFailure(exception: Exception) {
                        CarToast.makeText(
                            carContext,
                            com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                    }
                })
        }

        // The message from the view model is not used; any failure to get a code shows the same
        // generic network-error toast.
        viewModel.errorMessage.observe(this@DeviceAuthFlowScreen) {
            CarToast.makeText(
                carContext,
                com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        // Until a code response exists the template shows only a loading state; the invalidate
        // call in the code observer replaces it.
        var signInTemplateBuilder = SignInTemplate.Builder(
            QRCodeSignInMethod(Uri.parse("https://www.evcharging.example"))
        ).apply {
            setLoading(true)
        }
        if (viewModel.deviceAuthCodeResponse.value != null) {
            // The QR code encodes the complete verification link, while the text also gives the
            // bare link and the user code for manual entry.
            signInTemplateBuilder = SignInTemplate.Builder(
                QRCodeSignInMethod(
                    Uri.parse(viewModel.deviceAuthCodeResponse.value!!.verificationUriComplete)
                )
            ).apply {
                setAdditionalText(
                    carContext.getString(
                        R.string.format_instructions_log_in_qr,
                        viewModel.deviceAuthCodeResponse.value!!.verificationUri,
                        viewModel.deviceAuthCodeResponse.value!!.userCode
                    )
                )
                // Expiry is counted from when the code response arrived, not from when the template
                // is built. For example, expiresIn of 900 received at 14:00 shows 14:15.
                val calendar = Calendar.getInstance()
                if (codeReceivedAtMillis != 0L) calendar.timeInMillis = codeReceivedAtMillis
                calendar.add(Calendar.SECOND, viewModel.deviceAuthCodeResponse.value!!.expiresIn)
                val timeToDisplay = DateFormat.getTimeInstance(DateFormat.SHORT)
                    .format(calendar.time)
                setInstructions(
                    carContext.getString(
                        R.string.format_additional_instructions_qr_expiration,
                        timeToDisplay
                    )
                )
            }
        }
        // Header, title and email action are added to whichever builder was chosen, so both the
        // loading state and the QR state offer email login.
        return signInTemplateBuilder
            .setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.title_log_in_qr_screen))
            .addAction(makeLogInWithEmailAction())
            .build()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Polling stops while the screen is hidden; onResume then requests a brand-new code
        // instead of resuming the old one.
        viewModel.stopPollingForToken()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on first show and on every return, so coming back from the email screen issues a
        // new code and a new QR.
        viewModel.initiateDeviceAuth()
    }
}
