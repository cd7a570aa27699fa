/*
 * Screen state: a loading flag and the user card, null until loaded.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.otheruser

data class MainState(
    val isLoading: Boolean = false,
    val userCardVmo: UserCardVmo? = null
)
