/*
 * Visibility flags for the empty bookmarks view and its sign-in button; a default instance hides
 * both.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptyState(
    val isVisible: Boolean = false,
    val isSignInButtonVisible: Boolean = false,
) : Parcelable
