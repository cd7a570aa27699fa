/*
 * Shows a single-choice dialog of map types, with the entry for the map type passed in the
 * arguments already checked. Picking an entry sends the chosen type back as a fragment result
 * under REQUEST_KEY with key KEY_MAP_TYPE, then closes the dialog. Callers create it through
 * newInstance so the argument is present; a missing argument falls back to hybrid.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui.map

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.mobile.feature.addlocation.R

class MapOptionsDialogFragment : DialogFragment() {

    companion object {
        const val REQUEST_KEY = "MapOptionsDialogFragment"
        const val KEY_MAP_TYPE = "MAP_TYPE"

        fun newInstance(mapType: Int): MapOptionsDialogFragment {
            return MapOptionsDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MAP_TYPE, mapType)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mapTypeFromArgs = arguments?.getInt(KEY_MAP_TYPE, GoogleMap.MAP_TYPE_HYBRID) ?: GoogleMap.MAP_TYPE_HYBRID

        // Satellite and hybrid share the same list entry
        val checkedItemIndex = when (mapTypeFromArgs) {
            GoogleMap.MAP_TYPE_SATELLITE -> 1
            GoogleMap.MAP_TYPE_TERRAIN -> 2
            GoogleMap.MAP_TYPE_HYBRID -> 1
            else -> 0
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.pref_map_type)
            .setSingleChoiceItems(R.array.pref_map_type_entries, checkedItemIndex) { dialogInterface, which ->
                val result = when (which) {
                    // List index 1 always returns hybrid, never satellite. For example, a dialog
                    // opened with MAP_TYPE_SATELLITE checks index 1, and choosing that entry again
                    // reports MAP_TYPE_HYBRID. Any index other than 0 or 2 also maps to hybrid.
                    0 -> GoogleMap.MAP_TYPE_NORMAL
                    2 -> GoogleMap.MAP_TYPE_TERRAIN
                    else -> GoogleMap.MAP_TYPE_HYBRID
                }

                setFragmentResult(REQUEST_KEY, bundleOf(KEY_MAP_TYPE to result))

                dialogInterface.dismiss()
            }
            .create()
    }
}
