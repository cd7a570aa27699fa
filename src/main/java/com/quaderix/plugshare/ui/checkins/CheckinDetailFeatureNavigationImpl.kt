/*
 * Gives the check-in detail feature the screens it can move to: a dialog asking for email
 * confirmation, and intents for messaging, another user's profile, sign-in and updating a
 * check-in. Each method builds a new object from its arguments and returns it, so the caller
 * decides when to show or start it.
 */
package com.quaderix.plugshare.ui.checkins

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.feature.checkin.CheckinDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.mobile.feature.profile.ui.otheruser.OtherUserProfileActivity
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity
import com.quaderix.plugshare.ui.messages.thread.MessageThreadActivity
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog

class CheckinDetailFeatureNavigationImpl : CheckinDetailFeatureNavigation {
  /**
   * A new dialog instance is created on every call, so no state carries over between calls.
   */
  override fun getRequireEmailConfirmationDialog(): DialogFragment =
    RequireEmailConfirmationDialog()

  override fun getSendMessageIntent(context: Context, recipient: User, message: String): Intent {
    return MessageThreadActivity.newComposeMessageIntent(context, recipient, message)
  }

  override fun getShowProfileIntent(context: Context, user: User): Intent {
    // Only the user's id reaches the profile screen; the rest of the User object is not passed.
    return OtherUserProfileActivity.newIntent(context, user.id)
  }

  override fun getShowSignInIntent(context: Context): Intent {
    return SignInSignUpActivity.newIntent(context)
  }

  override fun getUpdateCheckinIntent(
    context: Context,
    review: Review,
    psLocation: PSLocation
  ): Intent {
    return CheckInActivity.newUpdateReviewIntent(
      context,
      review,
      psLocation
    )
  }
}
