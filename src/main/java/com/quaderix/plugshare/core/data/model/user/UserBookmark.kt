/*
 * Parcelable pair of a bookmark id and a location id, generated by @Parcelize.
 */
package com.quaderix.plugshare.core.data.model.user

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserBookmark(val id: Int, val locationId: Int) : Parcelable
