/*
 * Shows countries in a RecyclerView list and uses CountryDiffCallback to compare list updates. It
 * marks the selected row by comparing each holder's adapter position with the view model's
 * selected position. Every holder shares the same view model, which also receives the clicks.
 */
package com.quaderix.plugshare.map.filters.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.map.databinding.ListItemCountryBinding

class CountryPickerAdapter(private val viewModel: CountryPickerViewModel) :
    ListAdapter<Country, CountryPickerAdapter.CountryViewHolder>(CountryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ListItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class CountryViewHolder(private val listItemBinding: ListItemCountryBinding, private val viewModel: CountryPickerViewModel) :
        RecyclerView.ViewHolder(listItemBinding.root) {

        fun bind(country: Country) {
            listItemBinding.textView.text = country.name
            // The icon reflects the position at bind time, and INVISIBLE (not GONE) keeps the
            // icon's space, so rows stay the same width.
            if (viewModel.getSelectedPosition() == bindingAdapterPosition) {
                listItemBinding.selectedIcon.visibility = View.VISIBLE
            } else {
                listItemBinding.selectedIcon.visibility = View.INVISIBLE
            }
            // The listener is replaced on each bind, so a recycled row reports the country it
            // shows now.
            itemView.setOnClickListener {
                viewModel.onCountryClicked(country)
            }
        }
    }
}
