/*
 * Gives the profile feature entry points into screens and actions it does not own, so that feature
 * only sees the ProfileFeatureNavigation interface. Most methods start their target at once,
 * either through the target's own start or newIntent helper or through an explicit Intent.
 * sendEmailFeedback goes through an app chooser instead. showRequireEmailConfirmationDialog shows
 * a dialog fragment on the given FragmentManager. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.quaderix.plugshare.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.mobile.feature.debugoptions.DebugOptionsActivity
import com.quaderix.plugshare.mobile.feature.profile.ui.notifications.NotificationsAlertsActivity
import com.quaderix.plugshare.mobile.feature.profile.ui.otheruser.OtherUserProfileActivity
import com.quaderix.plugshare.mobile.feature.profile_api.ProfileFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity
import com.quaderix.plugshare.mobile.feature.userregistration.deviceauth.DeviceAuthLogInActivity
import com.quaderix.plugshare.ui.LocationAlertsActivity
import com.quaderix.plugshare.ui.UpdateProfileActivity
import com.quaderix.plugshare.ui.activity.FeedActivity
import com.quaderix.plugshare.ui.leaderboards.LeaderboardActivity
import com.quaderix.plugshare.ui.messages.list.MessageListActivity
import com.quaderix.plugshare.ui.pspayment.paymentmethod.ManagePaymentMethodsActivity
import com.quaderix.plugshare.ui.pspayment.sessionhistory.SessionHistoryActivity
import com.quaderix.plugshare.ui.settings.SettingsActivity
import com.quaderix.plugshare.ui.subscription.SubscribeActivity
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog

/**
 * Implementation of [ProfileFeatureNavigation].
 */
class ProfileFeatureNavigationImpl : ProfileFeatureNavigation {

    override fun startActivityFeedActivity(context: Context) {
        // Intent building is left to FeedActivity.start. The explicit-Intent methods below set
        // nothing beyond the target class unless extras are shown.
        FeedActivity.start(context)
    }

    override fun startUpdateProfileActivity(context: Context) {
        context.startActivity(Intent(context, UpdateProfileActivity::class.java))
    }

    override fun startSettingsActivity(context: Context) {
        SettingsActivity.start(context)
    }

    override fun startLeaderboardsActivity(context: Context) {
        LeaderboardActivity.start(context)
    }

    override fun sendEmailFeedback(context: Context, email: String, subject: String) {
        // By specifying an action of ACTION_SENDTO and a data type (Uri starting with "mailto:")
        // other apps will be hidden, and the user will be prompted to choose between email apps, if
        // there is more than one
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        selectorIntent.data = Uri.parse("mailto:")

        // The selector limits which apps can take the send, while this ACTION_SEND intent carries
        // the content. EXTRA_EMAIL expects an array of addresses, so the single address is wrapped
        // in a one-element array.
        val intent = Intent(Intent.ACTION_SEND).also {
            it.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            it.putExtra(Intent.EXTRA_SUBJECT, subject)
            it.selector = selectorIntent
        }

        // With a null title the system chooser shows its default heading.
        context.startActivity(Intent.createChooser(intent, null))
    }

    override fun startOpenSourceAttributionsActivity(context: Context) {
        context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
    }

    override fun startPaymentMethodActivity(context: Context) {
        ManagePaymentMethodsActivity.start(context)
    }

    override fun startVehicleLoginActivity(context: Context) {
        context.startActivity(Intent(context, DeviceAuthLogInActivity::class.java))
    }

    override fun startLocationAlertsActivity(context: Context, locationId: Int, locationName: String) {
        val intent = Intent(context, LocationAlertsActivity::class.java)
        // The values are stored under these literal keys. The receiving screen has to read
        // location_id as an Int and location_name as a String under exactly the same names.
        intent.putExtra("location_id", locationId)
        intent.putExtra("location_name", locationName)
        context.startActivity(intent)
    }

    override fun startChargeHistoryActivity(context: Context) {
        context.startActivity(Intent(context, SessionHistoryActivity::class.java))
    }

    override fun startMyActivityActivity(context: Context) {
        RecentUserActivityActivity.start(context)
    }

    override fun startSubscribeActivity(context: Context) {
        context.startActivity(Intent(context, SubscribeActivity::class.java))
    }

    override fun startNotificationsAndAlertsActivity(context: Context) {
        context.startActivity(Intent(context, NotificationsAlertsActivity::class.java))
    }

    override fun startMessagesActivity(context: Context) {
        MessageListActivity.start(context)
    }

    /**
     * Nothing here gates the debug screen; it opens whenever this is called.
     */
    override fun startDebugOptionsActivity(context: Context) {
        context.startActivity(Intent(context, DebugOptionsActivity::class.java))
    }

    override fun startOtherUserProfileActivity(context: Context, userId: Int) {
        // How userId is stored in the intent is decided by OtherUserProfileActivity.newIntent, not
        // here.
        context.startActivity(OtherUserProfileActivity.newIntent(context, userId))
    }

    override fun startSignInSignUpActivity(context: Context) {
        // Always passes the SIGN_UP registration placement, whichever profile entry point calls
        // this.
        context.startActivity(SignInSignUpActivity.newIntent(context, AccountRegistration.RegisterPlacement.SIGN_UP))
    }

    override fun showRequireEmailConfirmationDialog(fragmentManager: FragmentManager) {
        // The dialog is shown with a null tag, so FragmentManager cannot find it later by tag.
        RequireEmailConfirmationDialog()
            .show(fragmentManager, null)
    }

}
