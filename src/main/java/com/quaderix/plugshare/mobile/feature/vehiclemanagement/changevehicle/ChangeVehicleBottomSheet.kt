/*
 * Shows the signed-in user's vehicles as a list in a bottom sheet, ending with one extra row that
 * opens the vehicle management screen. The Koin-injected presenter owns the vehicle list and the
 * rules, and it calls back into this fragment through the contract's View methods. The adapter
 * asks the presenter for the row count and for each row's data. A tap on a vehicle row goes to
 * presenter.selectVehicle, which saves the choice, tells the callback, closes the sheet and shows
 * a toast. Each onResume reloads the presenter's list and redraws all rows.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.changevehicle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.core.app.BaseApplication
import com.quaderix.plugshare.core.app.util.PreferencesHelper
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.BottomSheetChangeVehicleBinding
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.ListItemManageVehiclesBinding
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.ListItemVehicleBinding
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListActivity
import java.io.IOException
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ChangeVehicleBottomSheet : BottomSheetDialogFragment(),
    ChangeVehicleBottomSheetContract.View {

    /**
     * The host registers this through setCallback to hear about a changed vehicle, whether picked
     * here or detected when the presenter reloads.
     */
    interface ChangeVehicleBottomSheetCallback {
        fun onVehicleChanged()
    }

    private var binding: BottomSheetChangeVehicleBinding? = null

    private var userVehiclesAdapter: UserVehiclesAdapter? = null

    private var callback: ChangeVehicleBottomSheetCallback? = null

    /**
     * Koin receives this fragment as a parameter, and the presenter keeps it as the view it calls
     * back.
     */
    private val presenter: ChangeVehicleBottomSheetPresenter by
        inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetChangeVehicleBinding.inflate(inflater, container, false)

        userVehiclesAdapter = UserVehiclesAdapter(presenter)
        binding?.recyclerView?.adapter = userVehiclesAdapter

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared here, so view code must not use it between onDestroyView and the
        // next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // start() must run before the redraw, because it rebuilds the list the adapter reads (for
        // example after returning from the management screen) and may notify the callback if the
        // vehicle count or first vehicle changed.
        presenter.start()
        userVehiclesAdapter?.notifyDataSetChanged()
    }

    override fun dismissSheet() {
        dismiss()
    }

    /**
     * Lets the presenter check whether this fragment is currently added.
     */
    override fun isActive(): Boolean = isAdded

    override fun notifyCallbackVehicleChanged() {
        callback?.onVehicleChanged()
    }

    override fun displayVehicleChangedToast() {
        Toast.makeText(requireContext(), R.string.vehicle_changed_notice, Toast.LENGTH_SHORT).show()
    }

    override fun setEnabledOutlets(vehicle: UserVehicle?) {
        // Outlet preferences are written only when the vehicle has outlet filters; if that value
        // is null, the stored preferences stay as they were.
        vehicle!!.enabledOutletFilters?.let {
            PreferencesHelper.setOutletPreferences(
                BaseApplication.preferences,
                BaseApplication.appConfig.allOutlets,
                it
            )
        }
    }

    private fun startManageVehicles() {
        val context = requireContext()
        val intent = Intent(context, UserVehicleListActivity::class.java)
        startActivity(intent)
    }

    /**
     * A null callback turns off change notifications.
     */
    fun setCallback(callback: ChangeVehicleBottomSheetCallback?) {
        this.callback = callback
    }

    /**
     * The footer row has no data to bind; its only role is the click that opens the management
     * screen.
     */
    private inner class ManageVehiclesViewHolder(vehicleBinding: ListItemManageVehiclesBinding) :
        RecyclerView.ViewHolder(vehicleBinding.root) {
        init {
            vehicleBinding.root.setOnClickListener { startManageVehicles() }
        }
    }

    inner class CurrentUserVehicleViewHolder(vehicleBinding: ListItemVehicleBinding) :
        UserVehicleViewHolder(vehicleBinding)

    open inner class UserVehicleViewHolder(private val vehicleBinding: ListItemVehicleBinding):
        RecyclerView.ViewHolder(vehicleBinding.root), ChangeVehicleBottomSheetContract.UserVehicleListItemView {

        init {
            // bindingAdapterPosition is read at click time, so the presenter's index matches the
            // row's current place in the adapter.
            itemView.setOnClickListener { presenter.selectVehicle(bindingAdapterPosition) }
        }

        override fun setDividerVisible(visible: Boolean) {
            // GONE removes the divider's space from the layout, unlike INVISIBLE. The presenter
            // asks for it only on the first row.
            if (visible) {
                vehicleBinding.divider.visibility = View.VISIBLE
            } else {
                vehicleBinding.divider.visibility = View.GONE
            }
        }

        override fun setVehicleImage(photoUrl: String?) {
            // The drawable for a vehicle without a photo is Picasso's placeholder while photoUrl
            // loads.
            val defaultDrawable = try {
                VehiclesHelper.getUnsetVehicleDrawable(requireContext())
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            Picasso.get().load(photoUrl).placeholder(defaultDrawable!!).into(vehicleBinding.vehicleImage)
        }

        override fun setVehicleName(vehicleName: String?) {
            vehicleBinding.vehicleName.text = vehicleName
        }
    }

    private inner class UserVehiclesAdapter(private val presenter: ChangeVehicleBottomSheetContract.UserVehicleListPresenter?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // Example: 2 vehicles give 3 rows; positions 0 and 1 are vehicles and position 2 is
            // the footer.
            return presenter!!.getVehicleCount() + 1 // extra view for manage vehicles
        }

        override fun getItemViewType(position: Int): Int {
            // The current-vehicle check comes first. After it, only the last position (itemCount -
            // 1) becomes the footer.
            return if (presenter!!.isPositionCurrentVehicle(position)) {
                VIEW_TYPE_CURRENT_VEHICLE
            } else if (position == itemCount - 1) {
                VIEW_TYPE_FOOTER
            } else {
                VIEW_TYPE_NORMAL
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only vehicle holders are bound, CurrentUserVehicleViewHolder included as a subclass.
            // Binding the footer would index past the end of the presenter's list.
            if (holder is UserVehicleViewHolder) {
                presenter?.onBindVehicleViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(requireContext())
            return when (viewType) {
                VIEW_TYPE_CURRENT_VEHICLE -> {
                    CurrentUserVehicleViewHolder(ListItemVehicleBinding.inflate(inflater, parent, false))
                }
                VIEW_TYPE_FOOTER -> {
                    ManageVehiclesViewHolder(ListItemManageVehiclesBinding.inflate(inflater, parent, false))
                }
                else -> {
                    UserVehicleViewHolder(ListItemVehicleBinding.inflate(inflater, parent, false))
                }
            }
        }
    }

    companion object {
        /**
         * These values only need to differ from one another, because getItemViewType and
         * onCreateViewHolder compare them.
         */
        private const val VIEW_TYPE_CURRENT_VEHICLE = 411
        private const val VIEW_TYPE_FOOTER = 62
        private const val VIEW_TYPE_NORMAL = 870

        @JvmStatic
        fun newInstance(): ChangeVehicleBottomSheet {
            // The sheet takes no arguments, so the bundle stays empty.
            val args = Bundle()
            val fragment = ChangeVehicleBottomSheet()
            fragment.arguments = args
            return fragment
        }
    }
}
