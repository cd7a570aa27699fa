/*
 * Screen state whose user defaults to null and rows to empty; the footer must be passed.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me

data class MainState(
    val signedInUserVmo: SignedInUserVmo? = null,
    val listItems: List<ListItemVmo> = listOf(),
    val footerVmo: FooterVmo,
)
