/*
 * Asks the user to confirm removing the location. Yes calls deleteLocation on the view model
 * shared with the host activity, and Cancel closes the dialog without doing anything.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui.details

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModel
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import com.quaderix.plugshare.mobile.framework.ui.R

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RemoveLocationDialog : DialogFragment() {
    /**
     * Because the view model is scoped to the activity, the delete acts on the same instance as
     * other fragments in that activity that use activityViewModel.
     */
    private val viewModel: AddEditLocationViewModel by activityViewModel<AddEditLocationViewModelImpl>()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(com.quaderix.plugshare.mobile.feature.addlocation.R.string.warning_remove_location)
            .setPositiveButton(R.string.general_yes) { _, _ ->
                viewModel.deleteLocation()
            }
            .setNegativeButton(R.string.general_cancel, null)
            .create()
    }
}
