/*
 * Picks the station query filter for Android Auto from stored preferences. Once connectors have
 * been detected, the user's usual filter from PlugShareQueryHelper is used. Otherwise the nearby
 * option selects a single-outlet filter for CCS or CHAdeMO, and any other option falls back to the
 * usual filter.
 */
package com.quaderix.plugshare.core.car

import android.content.Context
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.util.PlugShareQueryHelper
import java.util.HashMap
import kotlin.jvm.JvmStatic

class AndroidAutoPlugShareQueryHelper {
    companion object {
        /**
         * @return the query filter to get the appropriate location to display in Android Auto
         */
        @JvmStatic
        fun makeQueryFilter(
            context: Context,
            includeResidential: Boolean
        ): HashMap<String, String> {
            val connectorsSetUp = BaseApplication.preferences.getBoolean("pref_key_connectors_detected", false)
            // When the key is absent this is "my filters", which matches neither outlet branch and
            // lands in else.
            val nearbyOption = BaseApplication.preferences.getString("aap_nearby_option", "my filters")

            // Branch order matters. With connectors detected and option "ccs", the first branch
            // wins and returns the full filter, not the CCS-only one.
            return when {
                connectorsSetUp -> PlugShareQueryHelper.makeQueryFilter(context, includeResidential)

                nearbyOption == "ccs" -> {
                    val ccs = BaseApplication.appConfig.getOutlet(13, 0)
                    PlugShareQueryHelper.getSingleOutletFilter(context, ccs, includeResidential)
                }

                nearbyOption == "chademo" -> {
                    val chademo = BaseApplication.appConfig.getOutlet(3, 0)
                    PlugShareQueryHelper.getSingleOutletFilter(context, chademo, includeResidential)
                }

                else -> PlugShareQueryHelper.makeQueryFilter(context, includeResidential)
            }
        }
    }
}
