/*
 * Holds a required message, plus an optional title and error-dialog callback, for showing a
 * dialog.
 */
package com.quaderix.plugshare.mobile.framework.ui.dialog

import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment

data class ShowDialogEventConfig(
    val title: String? = null,
    val message: String,
    val callback: PSErrorDialogFragment.Callback? = null
)
