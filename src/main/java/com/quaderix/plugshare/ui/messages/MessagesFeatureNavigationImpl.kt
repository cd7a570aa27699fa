/*
 * Opens the compose-message screen only when remote config reports messaging as enabled. Otherwise
 * it shows a short snackbar notice on the given view. When messaging is on, it builds a compose
 * intent from the receiver and the optional prefilled text, then starts it from the given context.
 */
package com.quaderix.plugshare.ui.messages

import android.content.Context
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.mobile.feature.search.MessagesFeatureNavigation
import com.quaderix.plugshare.ui.messages.thread.MessageThreadActivity

class MessagesFeatureNavigationImpl(
    private val remoteConfigProvider: RemoteConfigProvider
) : MessagesFeatureNavigation {

    override fun startSendMessageActivity(
        view: View,
        context: Context,
        receiver: User?,
        message: String?
    ) {
        // Remote config is read on every call, so a change to the flag takes effect on the next
        // tap without recreating this object.
        if (!remoteConfigProvider.featureMessagingEnabled()) {
            Snackbar.make(
                view,
                R.string.notice_messaging_disabled,
                Snackbar.LENGTH_SHORT
            ).show()
        } else {
            val intent = MessageThreadActivity.newComposeMessageIntent(
                context,
                receiver,
                message
            )
            context.startActivity(intent)
        }
    }
}
