/*
 * Asks for confirmation before signing the user out. Yes calls logOut and cancel pops just this
 * screen. The sign-out callback either shows an error toast or returns to the root screen.
 */
package com.quaderix.plugshare.core.car.loginsignup

import android.os.Handler
import android.os.Looper
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoUserController
import com.quaderix.plugshare.core.car.R

class LogOutConfirmationScreen(carContext: CarContext) : Screen(carContext) {
    override fun onGetTemplate(): Template {
        // The primary flag is set only on hosts at car API level 4 or higher; 0 leaves yes as a
        // plain action on older hosts.
        return MessageTemplate.Builder(carContext.getString(R.string.message_log_out_confirmation))
            .setTitle(carContext.getString(R.string.setting_item_log_out))
            .addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.general_yes))
                    .setFlags(if (carContext.carAppApiLevel >= 4) Action.FLAG_PRIMARY else 0)
                    .setOnClickListener {
                        logOut()
                    }
                    .build()
            )
            .addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.general_cancel))
                    .setOnClickListener {
                        // Cancel removes only this screen and leaves the stack beneath it
                        // untouched.
                        screenManager.pop()
                    }
                    .build()
            )
            .setHeaderAction(Action.BACK)
            .build()
    }

    private fun logOut() {
        BaseApplication.cognitoUserController.signOut(carContext,
            object : CognitoUserController.SignOutCallback {
                override fun onFailure() {
                    // The sign-out callback may arrive on any thread, so the toast and the
                    // navigation are both posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        CarToast.makeText(carContext, R.string.error_log_out, CarToast.LENGTH_SHORT).show()
                    }
                }

                // On success the stack is cleared back to the root, discarding this screen and the
                // screens that led to it.
                override fun onSuccess() {
                    Handler(Looper.getMainLooper()).post {
                        screenManager.popToRoot() // go back to the root screen
                    }
                }
            })
    }
}
