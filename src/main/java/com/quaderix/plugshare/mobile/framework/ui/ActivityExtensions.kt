/*
 * Activity helpers that hide the soft keyboard and show error dialogs and snackbars described by
 * event configs.
 */
package com.quaderix.plugshare.mobile.framework.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment

fun Activity.hideKeyboard() {
    // With no focused view there is no window token, so nothing is hidden.
    currentFocus?.let { view ->
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
        imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun AppCompatActivity.showAlertDialog(config: ShowDialogEventConfig) {
    val errorDialog = PSErrorDialogFragment.newInstance(config.title, config.message)
    // The callback is optional, and without one the dialog is shown with none set.
    config.callback?.let { errorDialog.setCallback(it) }
    errorDialog.show(supportFragmentManager, null)
}

fun Activity.showSnackbar(anchorView: View, config: ShowSnackBarEventConfig) {
    Snackbar.make(this, anchorView, config.message, config.length).show()
}
