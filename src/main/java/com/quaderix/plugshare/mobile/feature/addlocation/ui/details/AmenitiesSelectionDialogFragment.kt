/*
 * Shows a multi-choice list of the amenity options from the app config, pre-checks those passed in
 * the fragment arguments, and on OK sends the chosen amenities to the view model shared with the
 * host activity. onCreate must run first so that the options and their labels exist.
 * onCreateDialog then calls setCheckedItems, which fills both the checked flags and
 * selectedAmenities. Each tap runs onClick, which adds or removes one amenity from
 * selectedAmenities, so the list always reflects the rows currently checked.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui.details

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.common.android.getParcelableArrayListCompat
import com.quaderix.plugshare.core.data.model.Amenity
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModel
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AmenitiesSelectionDialogFragment : DialogFragment(),
    DialogInterface.OnMultiChoiceClickListener {
    /**
     * Index i here matches amenityOptions[i], since each label is that option's toString().
     */
    private lateinit var amenityLabels: Array<CharSequence>
    private lateinit var amenityOptions: List<Amenity>
    private val appConfig: AppConfig by inject()
    private val viewModel: AddEditLocationViewModel by activityViewModel<AddEditLocationViewModelImpl>()
    /**
     * Starts empty, is seeded by setCheckedItems, is changed by onClick, and is handed to the view
     * model only when OK is pressed.
     */
    private val selectedAmenities = ArrayList<Amenity>()

    private fun findAmenityByName(name: String): Amenity? =
        amenityOptions.firstOrNull { it.name == name }

    /**
     * Matches pre-selected amenities to options by type, then finds the row by comparing the
     * option's name with each label. For example, with options [A, B, C] and one argument whose
     * type equals B's type, the result is [false, true, false] when B's name equals its label, and
     * B is added to selectedAmenities.
     */
    private fun setCheckedItems(): BooleanArray {
        val selectedItemsChecked = BooleanArray(amenityOptions.size)
        // With no argument list, which is the case when newInstance got null, the result stays all
        // false.
        arguments?.getParcelableArrayListCompat(KEY_PRE_SELECTED_AMENITY_TYPES, Amenity::class.java)
            ?.forEach { amenity ->
                amenityOptions.forEachIndexed { _, element ->
                    if (element.type == amenity.type) {
                        val it: Amenity = element
                        amenityLabels.indices.forEach { i ->
                            if (it.name == amenityLabels[i].toString()) {
                                selectedItemsChecked[i] = true
                                selectedAmenities.add(it)
                            }
                        }
                    }
                }
            }
        return selectedItemsChecked
    }

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // The index `which` gives the tapped row, and the amenity is looked up by that row's
        // label. If no option's name matches the label, the tap changes nothing.
        val amenity = findAmenityByName(amenityLabels[which].toString())
        amenity?.let {
            if (isChecked) {
                // if the user checked the item, add it to the selected items
                selectedAmenities.add(it)
            } else {
                // else, remove it from the selected items
                selectedAmenities.remove(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get the list of amenity options from the app config
        amenityOptions = appConfig.amenityOptions
        amenityLabels = amenityOptions.map { it.toString() }.toTypedArray()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive button passes the current list. The negative button has no listener, so it
        // only dismisses the dialog.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.amenities)
            .setMultiChoiceItems(amenityLabels, setCheckedItems(), this)
            .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok) { _, _ ->
                viewModel.updateLocationAmenities(selectedAmenities)
            }
            .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null)
            .create()
    }

    companion object {
        private const val KEY_PRE_SELECTED_AMENITY_TYPES = "PRE_SELECTED_AMENITY_TYPES"
        /**
         * A null list puts no key in the bundle. A non-null list is copied into an ArrayList so it
         * can be stored as parcelables.
         */
        fun newInstance(amenityTypes: List<Amenity>?): AmenitiesSelectionDialogFragment {
            val fragment = AmenitiesSelectionDialogFragment()
            val args = Bundle().apply {
                amenityTypes?.let {
                    putParcelableArrayList(KEY_PRE_SELECTED_AMENITY_TYPES, ArrayList(it))
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
