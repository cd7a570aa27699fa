/*
 * Returns the URL of the user's first photo, or null when photos is null or empty.
 */
package com.quaderix.plugshare.core.app.extensions

import com.quaderix.plugshare.core.data.model.User

fun User.profilePhotoUrl(): String? = photos?.let {
    if (it.isNotEmpty()) it[0].url else null
}
