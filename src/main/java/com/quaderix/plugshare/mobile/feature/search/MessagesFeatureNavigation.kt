package com.quaderix.plugshare.mobile.feature.search

import android.content.Context
import android.view.View
import com.quaderix.plugshare.core.data.model.User

/**
 * Navigation abstraction for messaging feature.
 */
interface MessagesFeatureNavigation {

    /**
     * Start the send message activity.
     * @param view The view the navigation starts from
     * @param context The context to start the activity from
     * @param user Optional recipient user
     * @param unlockMessage Optional message text
     */
    fun startSendMessageActivity(
        view: View,
        context: Context,
        user: User? = null,
        unlockMessage: String? = null
    )
}
