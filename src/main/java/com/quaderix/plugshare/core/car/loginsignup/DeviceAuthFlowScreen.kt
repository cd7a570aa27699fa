/*
 * Signs the user in on the car through a device code shown as a QR code. onResume calls
 * initiateDeviceAuth. When the code response arrives, the screen records the time, redraws with
 * the QR code, the verification address, the user code and the expiry clock time, and starts token
 * polling. Polling stops on every onPause, and each onResume calls initiateDeviceAuth again. A
 * received token is passed to signInWithDeviceAuth: success shows a toast and returns to the root
 * screen, and failure shows a network-error toast. An action, usable only while parked, offers
 * email log-in instead by pushing LogInScreen.
 */
package com.quaderix.plugshare.core.car.loginsignup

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
import androidx.lifecycle.Observer
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoUserController
import com.quaderix.plugshare.core.car.R
import java.text.DateFormat
import java.util.Calendar

class DeviceAuthFlowScreen(carContext: CarContext) : Screen(carContext),
    DefaultLifecycleObserver {

    private val viewModel: DeviceAuthFlowViewModel
    /**
     * Zero means no code response has arrived yet. onGetTemplate then counts the expiry from the
     * current time.
     */
    private var codeReceivedAtMillis = 0L

    init {
        lifecycle.addObserver(this)
        val repository = BaseApplication.plugShareRepository
        viewModel = DeviceAuthFlowViewModel(repository)
    }

    /**
     * Wrapping the listener in ParkedOnlyOnClickListener lets the host run the click only while
     * the car is parked.
     */
    private fun makeLogInWithEmailAction(): Action =
        Action.Builder()
            .setTitle(carContext.getString(R.string.action_label_log_in_with_email))
            .setOnClickListener(ParkedOnlyOnClickListener.create { this.startEmailLogIn() })
            .build()

    private fun startEmailLogIn() {
        screenManager.push(LogInScreen.create(carContext))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        viewModel.deviceAuthCodeResponse.observe(this, Observer { response ->
            codeReceivedAtMillis = System.currentTimeMillis()
            // The redraw comes before polling so the real QR code replaces the loading placeholder
            // right away.
            invalidate()
            viewModel.pollForToken()
        })

        viewModel.deviceAuthToken.observe(this, Observer { token ->
            BaseApplication.cognitoUserController.signInWithDeviceAuth(
                carContext,
                token,
                object : CognitoUserController.SignInCallback {
                    override fun onFailure(e: Exception?) {
                        CarToast.makeText(
                            carContext,
                            R.string.general_error_network_request,
                            CarToast.LENGTH_LONG
                        ).show()
                    }

                    override fun onSuccess(idToken: String?) {
                        CarToast.makeText(carContext, R.string.toast_logged_in, CarToast.LENGTH_SHORT).show()
                        // popToRoot leaves this sign-in screen and any screens pushed above the
                        // root.
                        screenManager.popToRoot()
                    }

                }
            )
        })

        // The error's content is ignored, so every failure shows the same generic network message.
        viewModel.errorMessage.observe(this, Observer {
            CarToast.makeText(
                carContext,
                R.string.general_error_network_request,
                CarToast.LENGTH_SHORT
            )
                .show()
        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        // lateinit lets each branch pick its own constructor argument, since the builder needs a
        // sign-in method even while loading.
        lateinit var signInBuilder: SignInTemplate.Builder

        if (viewModel.deviceAuthCodeResponse.value == null) {
            // Placeholder QR code shown while the device code is being requested
            signInBuilder = SignInTemplate.Builder(QRCodeSignInMethod(Uri.parse("https://www.evstations.example")))
            signInBuilder.setLoading(true)
        } else {
            // The QR code carries the complete verification address, while the text below gives
            // the short address and the user code for entering by hand.
            val qrCodeUri = Uri.parse(viewModel.deviceAuthCodeResponse.value!!.verificationUriComplete)
            signInBuilder = SignInTemplate.Builder(QRCodeSignInMethod(qrCodeUri))

            signInBuilder.setAdditionalText(
                carContext.getString(
                    R.string.format_instructions_log_in_qr,
                    viewModel.deviceAuthCodeResponse.value!!.verificationUri,
                    viewModel.deviceAuthCodeResponse.value!!.userCode
                )
            )

            val calendar = Calendar.getInstance()
            // The expiry is shown as a clock time counted from when the code response arrived. For
            // example, expiresIn 600 received at 14:00 shows 14:10.
            if (codeReceivedAtMillis != 0L) calendar.timeInMillis = codeReceivedAtMillis
            // expiresIn is added as seconds.
            calendar.add(Calendar.SECOND, viewModel.deviceAuthCodeResponse.value!!.expiresIn)
            val formattedCal = DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.time)

            signInBuilder.setInstructions(
                carContext.getString(R.string.format_additional_instructions_qr_expiration, formattedCal)
            )
        }

        signInBuilder.setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.title_log_in_qr_screen))
            .addAction(makeLogInWithEmailAction())

        return signInBuilder.build()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Polling runs only while the screen is resumed.
        viewModel.stopPollingForToken()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // This runs on every resume, including a return from the pushed email log-in screen.
        viewModel.initiateDeviceAuth()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
