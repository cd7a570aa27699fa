/*
 * Country picker shown from the map filters, whose back press only calls the shared filters view
 * model.
 */
package com.quaderix.plugshare.mobile.feature.map.filters.country

import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersViewModel
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersViewModelImpl
import com.quaderix.plugshare.mobile.framework.ui.countrypicker.CountryPickerFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MapCountryPickerFragment : CountryPickerFragment() {

    /**
     * activityViewModel scopes this to the host activity, so the filters screen shares the
     * instance.
     */
    private val mapFiltersViewModel: MapFiltersViewModel by activityViewModel<MapFiltersViewModelImpl>()

    override fun onBackPressed() {
        mapFiltersViewModel.logCountryPickerBackEvent()
    }

}
