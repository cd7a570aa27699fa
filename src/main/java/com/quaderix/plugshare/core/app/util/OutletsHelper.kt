/*
 * Maps a charging outlet, identified by connector and power, to a drawable resource. It looks up
 * the outlet's entry in the held AppConfig and matches the file name of its image. The public
 * getOutletDrawableRes only passes that config on to the private resolver, and no other state is
 * kept.
 */
package com.quaderix.plugshare.core.app.util

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.framework.core.config.AppConfig

class OutletsHelper(
    private val appConfig: AppConfig
) {
    private fun getDrawableResForOutlet(config: AppConfig, connector: Int, power: Int): Int {
        // getOutlet can return null, and so can the image. Either null carries through the
        // safe-call chain, so the when below falls to the error icon.
        val selectedOutlet = config.getOutlet(connector, power)
        // File name of the outlet image, without its extension
        val imagePrefix = selectedOutlet
            ?.image
            ?.split(Regex("/"))
            ?.dropLastWhile { it.isEmpty() }
            ?.lastOrNull()
            ?.split(Regex("\\."))
            ?.dropLastWhile { it.isEmpty() }
            ?.getOrNull(0)

        // The match uses the image's last path segment, cut at its first dot. For example,
        // "outlets/type2.svg" becomes "type2", which selects outlet_mennekes. Matching is exact
        // and case-sensitive, and any unlisted or null prefix gets the generic error icon.
        return when (imagePrefix) {
            "wall-eu" -> R.drawable.outlet_euro_plug
            "wall-au" -> R.drawable.outlet_type_i

            "wall-bs1363" -> R.drawable.outlet_type_g
            "type6" -> R.drawable.outlet_type_6

            "j1772" -> R.drawable.outlet_j1772
            "type3a" -> R.drawable.outlet_type_3a
            "type3" -> R.drawable.outlet_type_3
            "caravan-mains" -> R.drawable.outlet_commando
            "commando" -> R.drawable.outlet_commando

            "tesla" -> R.drawable.outlet_tesla
            "ccs-type2" -> R.drawable.outlet_ccs2

            "roadster" -> R.drawable.outlet_tesla_roadster
            "chademo" -> R.drawable.outlet_chademo
            "wall" -> R.drawable.outlet_nema_5_20r
            "type2" -> R.drawable.outlet_mennekes
            "leccs" -> R.drawable.outlet_leccs
            "ccs" -> R.drawable.outlet_sae_combo
            "gbt2" -> R.drawable.outlet_gbt2

            "three-phase" -> R.drawable.outlet_three_phase_oceania
            "three-phase-eu" -> R.drawable.outlet_three_phase_eu
            "nema-1450" -> R.drawable.outlet_nema_14_50
            "nema-tt30" -> R.drawable.outlet_nema_tt_30
            else -> R.drawable.ic_baseline_error_outline_24
        }
    }

    fun getOutletDrawableRes(connector: Int, power: Int) =
        getDrawableResForOutlet(appConfig, connector, power)
}
