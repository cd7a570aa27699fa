/*
 * Resolves string resources, with optional format arguments, through the given application
 * context, so callers need no Context.
 */
package com.brarator.plugshare.common.resource

import android.content.Context

import androidx.annotation.StringRes

class DefaultStringProvider(private val applicationContext: Context): StringProvider {
    override fun getString(@StringRes resId: Int): String = applicationContext.getString(resId)
    override fun getString(@StringRes resId: Int, vararg args: Any): String = applicationContext.getString(resId, *args)
}
