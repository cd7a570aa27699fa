/*
 * Binds a list of PlugVmo rows to plug list items, with one view binding per row. ListAdapter
 * diffs each submitted list with DIFF_CALLBACK, so rows are matched by id and rebound only when a
 * field differs. The two outlet tint colors are resolved once from the constructor's context and
 * shared by every row.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvListItemPlugBinding

class PlugListAdapter(context: Context) : ListAdapter<PlugVmo,
    PlugListAdapter.ViewHolder>(DIFF_CALLBACK) {

  private val plugOutletImageColorAvailable = ColorStateList.valueOf(ContextCompat.getColor(
      context, R.color.jit_plug_available))
  private val plugOutletImageColorUnavailable =
      ColorStateList.valueOf(ContextCompat.getColor(context, R.color.jit_plug_unavailable))

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
      LdvListItemPlugBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val plugVmo = getItem(position)
    with(holder.binding) {
      plugNameTextview.text = plugVmo.name
      // Starts from numOfChargers and appends the power only when it is present: "2" and "50 kW"
      // give "2 | 50 kW", while a null kilowatts leaves "2".
      plugChargersAndKilowattsTextview.text =
          StringBuilder(plugVmo.numOfChargers).also {
            if (plugVmo.kilowatts != null) {
              it.append(" | ")
              it.append(plugVmo.kilowatts)
            }
          }.toString()
      plugOutletImageview.setImageResource(plugVmo.plugIconRes)
      // A single available plug is enough for the available tint. The icon resource comes from the
      // row, and the tint is chosen from the two precomputed colors.
      plugOutletImageview.imageTintList = if (plugVmo.isAtLeastOnePlugAvailable) {
        plugOutletImageColorAvailable
      } else {
        plugOutletImageColorUnavailable
      }
      plugAvailabilityTextview.text = plugVmo.availability
      // An empty network list hides the view. Otherwise the names are joined, so ["A", "B"]
      // becomes "A, B".
      plugNetworksTextview.isVisible = plugVmo.networks.isNotEmpty()
      plugNetworksTextview.text = plugVmo.networks.joinToString(", ")
    }
  }

  class ViewHolder(val binding: LdvListItemPlugBinding) : RecyclerView.ViewHolder(binding.root)

  companion object {
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlugVmo>() {
      override fun areItemsTheSame(old: PlugVmo, new: PlugVmo) = old.id == new.id
      // PlugVmo is a data class, so this equality compares all eight fields and any change
      // triggers a rebind.
      override fun areContentsTheSame(old: PlugVmo, new: PlugVmo) = old == new
    }
  }
}
