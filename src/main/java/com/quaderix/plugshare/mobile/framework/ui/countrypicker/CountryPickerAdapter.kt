/*
 * Lists countries in a RecyclerView and shows the selected icon on the row whose adapter position
 * equals the view model's selectedPosition. A row click passes its Country to the view model. The
 * adapter keeps no selection state of its own, so a changed selection shows only once the affected
 * rows are bound again.
 */
package com.quaderix.plugshare.mobile.framework.ui.countrypicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCountryBinding

class CountryPickerAdapter(
    private val viewModel: CountryPickerViewModel
) : ListAdapter<Country, CountryPickerAdapter.CountryViewHolder>(
    CountryDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ListItemCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CountryViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class CountryViewHolder(
        private val listItemBinding: ListItemCountryBinding,
        private val viewModel: CountryPickerViewModel
    ) : RecyclerView.ViewHolder(listItemBinding.root) {

        fun bind(country: Country) {
            listItemBinding.textView.text = country.name
            // Selection is matched by position, not by country. If the list is resubmitted in a
            // new order, the mark goes to whichever row now sits at selectedPosition.
            if (viewModel.selectedPosition == bindingAdapterPosition) {
                listItemBinding.selectedIcon.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space, so selected and unselected rows line up the
                // same way.
                listItemBinding.selectedIcon.visibility = View.INVISIBLE
            }

            itemView.setOnClickListener {
                viewModel.onCountryClicked(country)
            }
        }
    }
}
