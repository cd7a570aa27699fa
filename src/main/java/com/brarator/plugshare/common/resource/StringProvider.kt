/*
 * Abstracts string resource lookup, plain or formatted with arguments, behind one interface.
 */
package com.brarator.plugshare.common.resource

import androidx.annotation.StringRes

interface StringProvider {
    fun getString(@StringRes resId: Int): String
    fun getString(@StringRes resId: Int, vararg args: Any): String
}
