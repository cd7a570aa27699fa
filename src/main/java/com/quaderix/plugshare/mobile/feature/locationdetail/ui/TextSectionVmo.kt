/*
 * Text block state; isExpandable defaults to null, unlike isExpanded.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

data class TextSectionVmo(
    val text: String,
    val isExpandable: Boolean? = null,
    val isExpanded: Boolean = false,
)
