package com.quaderix.plugshare.core.app.resource

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Abstraction over resource lookup, so string-dependent code can run without Android resources.
 */
interface StringProvider {
    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg args: Any): String
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String
    fun getStringArray(id: Int): Array<String>
}
