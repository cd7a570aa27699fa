/*
 * Shows trip warnings in a Material single-choice dialog and passes the tapped warning's id back
 * to the target fragment. newInstance stores the warnings in the arguments, and Koin hands them to
 * the view model as a constructor parameter. The view model's state fills the list adapter. A tap
 * reports its position to the view model and dismisses the dialog; the id is delivered when the
 * resulting event is collected here.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.core.data.trips.model.TripWarning
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.framework.ui.R as FrameworkUiR
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.ArrayList

internal class WarningsDialogFragment : DialogFragment() {

    private lateinit var warningsListAdapter: WarningsListAdapter

    /**
     * The arguments are read when the view model is first accessed; if the list is absent, the
     * dialog shows no rows.
     */
    private val viewModel: WarningsDialogViewModelImpl by viewModel {
        parametersOf(arguments?.getParcelableArrayList<TripWarning>(KEY_WARNINGS) ?: emptyList<TripWarning>())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        warningsListAdapter = WarningsListAdapter()

        // Position 0 is shown as checked at first; the positive button has no listener, so OK only
        // closes the dialog.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.title_warnings)
            .setSingleChoiceItems(warningsListAdapter, 0) { dialog, position ->
                viewModel.onWarningSelected(position)
                dialog.dismiss()
            }
            .setPositiveButton(FrameworkUiR.string.general_ok, null)
            .create()

        // listView is available once create() has run; this draws a 1dp light grey line between
        // rows.
        dialog.listView.apply {
            divider = ColorDrawable(Color.LTGRAY)
            dividerHeight = 1.dpToPixels(requireContext()).toInt()
        }

        observeState()
        return dialog
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts on each
            // start; the StateFlow supplies its current value to every new collector.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)
                    // ReturnSelectedWarningEvent is the only event type matched.
                    viewState.events.handle { event ->
                        when (event) {
                            is WarningsDialogEvent.ReturnSelectedWarningEvent -> returnSelectedWarningId(
                                warningId = event.warningId,
                            )
                        }
                    }
                }
            }
        }
    }

    private fun returnSelectedWarningId(warningId: Int) {
        // Without a target fragment, the result is dropped.
        val targetFragment = targetFragment ?: return
        // The target's onActivityResult is called directly with the caller's request code and
        // RESULT_OK, and the id is stored under KEY_WARNING_ID.
        targetFragment.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(KEY_WARNING_ID, warningId)
            },
        )
    }

    private fun updateView(viewState: WarningsDialogState) {
        warningsListAdapter.updateWarnings(viewState.warnings)
    }

    companion object {

        /**
         * Public so the receiving fragment can read the id from the result Intent.
         */
        const val KEY_WARNING_ID = "WARNING_ID"
        private const val KEY_WARNINGS = "WARNINGS"

        @JvmStatic
        fun newInstance(warnings: List<TripWarning>) = WarningsDialogFragment().apply {
            arguments = Bundle().apply {
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type.
                putParcelableArrayList(KEY_WARNINGS, ArrayList(warnings))
            }
        }
    }
}
