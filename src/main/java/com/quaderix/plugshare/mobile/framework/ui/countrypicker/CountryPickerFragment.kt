package com.quaderix.plugshare.mobile.framework.ui.countrypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.framework.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists the countries (current location first) and stores the one tapped; subclasses hear of Back
 * through [onBackPressed] before the picker closes.
 */
open class CountryPickerFragment : Fragment() {

    private val viewModel: CountryPickerViewModel by viewModel<CountryPickerViewModelImpl>()

    private lateinit var adapter: CountryPickerAdapter

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
            findNavController().navigateUp()
        }
    }

    /**
     * Called when Back closes the picker.
     */
    open fun onBackPressed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_country_picker, container, false)

    override fun onResume() {
        super.onResume()
        viewModel.loadCountries()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CountryPickerAdapter(viewModel)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        viewModel.countryList.observe(viewLifecycleOwner) { countries ->
            adapter.submitList(countries)
        }

        // Refresh both the previously and the newly selected rows
        viewModel.selectedPositionUpdate.observe(viewLifecycleOwner) {
            it.oldPosition?.let { position -> adapter.notifyItemChanged(position) }
            adapter.notifyItemChanged(it.newPosition)
        }
    }
}
