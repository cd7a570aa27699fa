package com.quaderix.plugshare.mobile.feature.addlocation.ui.nearby

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.FragmentAddNearbyLocationsBinding
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.ListItemBasicLocationBinding
import com.quaderix.plugshare.mobile.feature.addlocation.model.NearbyLocationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModel
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Lists the locations already near the chosen point, so the user can open one instead of adding a
 * duplicate, continue adding, or cancel.
 */
class NearbyLocationsFragment : Fragment() {

    private val viewModel: AddEditLocationViewModel by activityViewModel<AddEditLocationViewModelImpl>()
    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by inject()

    private var _binding: FragmentAddNearbyLocationsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddNearbyLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.title_nearby_locations)
        binding.continueAdding.setText(R.string.continue_adding_location)
        binding.continueAdding.setOnClickListener {
            findNavController().navigate(R.id.action_nearbyLocationsFragment_to_locationDetailsFragment)
        }
        binding.cancel.setOnClickListener { requireActivity().finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = NearbyAdapter(viewModel.viewState.value.mainState.nearbyLocations)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class NearbyAdapter(private val items: List<NearbyLocationVmo>) :
        RecyclerView.Adapter<NearbyAdapter.Holder>() {

        inner class Holder(val binding: ListItemBasicLocationBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ListItemBasicLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.locationName.text = item.name
            holder.binding.locationAddress.text = item.address
            val center = viewModel.viewState.value.mainState.mapCenter
            if (center != null) {
                val meters = FloatArray(1)
                Location.distanceBetween(center.latitude, center.longitude, item.latitude, item.longitude, meters)
                holder.binding.distance.text = UnitsHelper.getPreferredUnitsDistanceString(
                    requireContext(), PreferenceManager.getDefaultSharedPreferences(requireContext()), meters[0]
                )
                holder.binding.distance.visibility = View.VISIBLE
            } else {
                holder.binding.distance.visibility = View.GONE
            }
            holder.binding.root.setOnClickListener {
                locationDetailFeatureNavigation.startLocationDetails(requireContext(), item.id, null)
            }
        }
    }
}
