/*
 * Asks the driver to confirm logging out with a message template. Its yes action signs out through
 * the user controller, and its cancel action goes back one screen. A successful sign-out returns
 * to the root screen. A failed one keeps this screen and shows a toast.
 */
package com.quaderix.plugshare.core.feature.autoui.loginsignup

import android.os.Handler
import android.os.Looper
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import androidx.car.app.versioning.CarAppApiLevels
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.feature.autoui.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogOutConfirmationScreen(carContext: CarContext) : Screen(carContext), KoinComponent {

    private val cognitoUserController: CognitoUserController by inject()

    override fun onGetTemplate(): Template {
        return MessageTemplate.Builder(carContext.getString(R.string.message_log_out_confirmation))
            .setTitle(carContext.getString(R.string.setting_item_log_out))
            .addAction(Action.Builder()
                .setTitle(carContext.getString(R.string.general_yes))
                .setFlags(
                    if (carContext.carAppApiLevel >= CarAppApiLevels.LEVEL_4) Action.FLAG_PRIMARY else 0
                )
                .setOnClickListener {
                    logOut()
                }
                .build()
            )
            .addAction(Action.Builder()
                .setTitle(carContext.getString(R.string.general_cancel))
                .setOnClickListener {
                    // Cancel removes only this screen, unlike a successful sign-out, which clears
                    // the stack back to the root.
                    screenManager.pop()
                }
                .build()
            )
            .setHeaderAction(Action.BACK)
            .build()
    }

    private fun logOut() {
        cognitoUserController.signOut(carContext, object : CognitoUserController.SignOutCallback {
            override fun onSuccess() {
                // Both callbacks post to the main looper before using the screen manager or
                // showing a toast, whichever thread the controller calls back on.
                Handler(Looper.getMainLooper()).post {
                    screenManager.popToRoot()
                }
            }

            override fun onFailure() {
                Handler(Looper.getMainLooper()).post {
                    CarToast.makeText(carContext, R.string.error_log_out, CarToast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
