/*
 * Shows an error dialog built from a ShowDialogEventConfig from within a fragment.
 */
package com.quaderix.plugshare.mobile.framework.ui

import androidx.fragment.app.Fragment
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment

fun Fragment.showAlertDialog(config: ShowDialogEventConfig) {
    val errorDialog = PSErrorDialogFragment.newInstance(config.title, config.message)
    config.callback?.let { errorDialog.setCallback(it) }
    // Using childFragmentManager nests the dialog under this fragment rather than the activity.
    errorDialog.show(childFragmentManager, null)
}
