package com.quaderix.plugshare.mobile.framework.ui.countrypicker

import androidx.recyclerview.widget.DiffUtil

/**
 * Countries are the same row when their codes match (the current-location row has none).
 */
class CountryDiffCallback : DiffUtil.ItemCallback<Country>() {
    override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean =
        oldItem.countryCodeISO == newItem.countryCodeISO

    override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean = oldItem == newItem
}
