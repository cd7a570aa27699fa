/*
 * Runs a car sign-in screen for device authorization. It shows a QR code and user code that the
 * person completes on another device while the view model polls for a token. onResume asks for a
 * new code and onPause stops polling. When a code arrives, the screen records the time, redraws
 * and starts polling. When a token arrives, it goes to the user controller, and a successful
 * sign-in pops the stack to the root. The template shows loading until a code exists, then the
 * link, the instructions and the expiry time. Every path also offers an email login action.
 */
package com.brarator.plugshare.common.auto.loginsignup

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

import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.R
import com.brarator.plugshare.common.auth.CognitoUserController

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class DeviceAuthFlowScreen(carContext: CarContext) : Screen(carContext), DefaultLifecycleObserver {
    private val viewModel: DeviceAuthFlowViewModel
    /**
     * 0 means no code has been received yet, and the expiry then counts from the moment the
     * template is built.
     */
    private var codeReceivedAtMillis: Long = 0L

    init {
        lifecycle.addObserver(this)
        viewModel = DeviceAuthFlowViewModel(BaseApplication.plugShareRepository)
    }

    private fun makeLogInWithEmailAction(): Action {
        return Action.Builder()
            .setTitle(carContext.getString(R.string.action_label_log_in_with_email))
            .setOnClickListener(ParkedOnlyOnClickListener.create { startEmailLogIn() })
            .build()
    }

    private fun startEmailLogIn() {
        // The email screen is pushed on top. This screen stays below it and is paused, which stops
        // the token polling.
        screenManager.push(LogInScreen.create(carContext))
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Each code response resets the received time and restarts polling. Because onResume
        // requests a code on every resume, coming back to this screen yields a fresh code.
        viewModel.deviceAuthCodeResponse.observe(this) {
            codeReceivedAtMillis = System.currentTimeMillis()
            invalidate()
            viewModel.pollForToken() //we have the code info, start polling for token
        }

        viewModel.deviceAuthToken.observe(this) {
            BaseApplication.cognitoUserController.signInWithDeviceAuth(carContext, it, object : CognitoUserController.SignInCallback {
                override fun onSuccess(username: String?) {
                    CarToast.makeText(carContext, R.string.toast_logged_in, CarToast.LENGTH_SHORT).show()
                    // popToRoot removes this screen and any others above the root.
                    screenManager.popToRoot()
                }

                // A failed sign-in only shows a toast and leaves the screen as it is.
                override fun onFailure(exception: Exception?) {
                    CarToast.makeText(carContext, R.string.general_error_network_request, CarToast.LENGTH_LONG).show()
                }
            })
        }

        // The error text itself is ignored, and the same generic network message is shown.
        viewModel.errorMessage.observe(this) {
            CarToast.makeText(carContext, R.string.general_error_network_request, CarToast.LENGTH_SHORT).show()
        }
    }

    override fun onGetTemplate(): Template {
        val templateBuilder: SignInTemplate.Builder

        if (viewModel.deviceAuthCodeResponse.value == null) {
            // The builder needs a QR method even before a code exists, so a fixed link fills it
            // while the loading state is shown.
            templateBuilder = SignInTemplate.Builder(QRCodeSignInMethod(Uri.parse("https://www.charging-app.example")))
            templateBuilder.setLoading(true)
        }
        else {
            // The complete verification link goes into the QR code. The plain link and user code
            // go into the text so they can be entered by hand.
            val verificationUri = Uri.parse(viewModel.deviceAuthCodeResponse.value!!.verificationUriComplete)
            templateBuilder = SignInTemplate.Builder(QRCodeSignInMethod(verificationUri))
            templateBuilder.setInstructions(carContext.getString(R.string.format_instructions_log_in_qr,
                viewModel.deviceAuthCodeResponse.value!!.verificationUri,
                viewModel.deviceAuthCodeResponse.value!!.userCode))
            // The expiry is computed from the time the code response arrived. Receiving it at 10:00
            // with expiresIn 900 shows 10:15.
            val calendarExpiration = Calendar.getInstance()
            // Calendar.getInstance starts at the current time, which is kept only when no receive
            // time is recorded.
            if (codeReceivedAtMillis != 0L) calendarExpiration.timeInMillis = codeReceivedAtMillis
            calendarExpiration.add(Calendar.SECOND, viewModel.deviceAuthCodeResponse.value!!.expiresIn)
            // The short time format follows the device locale.
            val dateFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT)
            templateBuilder.setAdditionalText(carContext.getString(
                R.string.format_additional_instructions_qr_expiration,
                dateFormat.format(calendarExpiration.time)))
        }

        return templateBuilder.setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.title_log_in_qr_screen))
            .addAction(makeLogInWithEmailAction())
            .build()
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    /**
     * A new code is requested on every resume. The matching onPause cancels any pending poll.
     */
    override fun onResume(owner: LifecycleOwner) {
        viewModel.initiateDeviceAuth()
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.stopPollingForToken()
    }

    override fun onDestroy(owner: LifecycleOwner) {}
}
