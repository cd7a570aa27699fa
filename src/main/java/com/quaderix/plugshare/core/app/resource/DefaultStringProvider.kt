/*
 * Answers StringProvider requests from the Android resources of the application context it is
 * given. Plain, plural, array and formatted lookups each map to one resources or context call.
 */
package com.quaderix.plugshare.core.app.resource

import android.content.Context

import androidx.annotation.StringRes

internal class DefaultStringProvider(private val applicationContext: Context) : StringProvider {
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        // With no arguments the non-formatting overload returns the plural text as written.
        // Otherwise the arguments are spread into the formatting overload.
        return if (formatArgs.isEmpty()) applicationContext.resources.getQuantityString(id, quantity) else {
            applicationContext.resources.getQuantityString(id, quantity, *formatArgs)
        }
    }

    override fun getString(@StringRes id: Int): String = applicationContext.getString(id)

    override fun getStringArray(id: Int): Array<String> =
        applicationContext.resources.getStringArray(id)

    override fun getString(@StringRes id: Int, vararg args: Any): String {
        return applicationContext.getString(id, *args)
    }

}
