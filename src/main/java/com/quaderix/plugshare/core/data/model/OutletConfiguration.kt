/*
 * Named group of outlets, parcelable through generated code.
 */
package com.quaderix.plugshare.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OutletConfiguration(
	val name: String,
	val outlets: List<Outlet>
) : Parcelable
