/*
 * Shows a list of countries in a RecyclerView and forwards each selection to a filters view model
 * shared at activity scope. The picker's own view model supplies the list and reports each
 * selection change as old and new positions. The fragment uses those positions to redraw only the
 * affected rows, then passes the chosen country code on. A back-press callback registered in
 * onCreate logs the back event and navigates up, staying registered until onDestroy.
 */
package com.quaderix.plugshare.map.filters.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.brarator.plugshare.common.util.autoCleared
import com.quaderix.plugshare.map.databinding.FragmentCountryPickerBinding
import com.quaderix.plugshare.map.filters.MapFiltersViewModel
import com.quaderix.plugshare.map.filters.MapFiltersViewModelImpl

internal class CountryPickerFragment : Fragment() {

    private val viewModel: CountryPickerViewModel by viewModels {
        CountryPickerViewModelImpl.FACTORY
    }

    private val mapFiltersViewModel: MapFiltersViewModel by activityViewModels {
        MapFiltersViewModelImpl.FACTORY
    }

    private lateinit var adapter: CountryPickerAdapter

    private var binding: FragmentCountryPickerBinding by autoCleared()

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mapFiltersViewModel.logCountryPickerBackEvent()
            findNavController().navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added without a lifecycle owner, so it is not removed automatically; onDestroy removes
        // it so it does not outlive the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCountryPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded after returning from another screen too.
        viewModel.loadCountries()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is rebuilt with each new view because the binding is cleared when the view
        // goes away.
        adapter = CountryPickerAdapter(viewModel)
        binding.recyclerView.adapter = adapter

        viewModel.countryList.observe(viewLifecycleOwner) { countries ->
            adapter.submitList(countries)
        }

        // Refresh both the previously and the newly selected rows
        viewModel.selectedPositionUpdate.observe(viewLifecycleOwner) {
            // oldPosition is nullable; when it is absent, such as on the first selection, only the
            // new row is redrawn.
            it.oldPosition?.let { position -> adapter.notifyItemChanged(position.toInt()) }
            adapter.notifyItemChanged(it.newPosition)
            mapFiltersViewModel.onCountryPickerSelection(it.selectedCountryCode)
        }
    }
}
