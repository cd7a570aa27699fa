/*
 * Names follow-up actions by string code. fromString looks a code up in a map built from every
 * entry and returns null for a null or unknown code.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

enum class PostFirstLoadAction(val action: String) {
    CheckIn("checkin"),
    ShowReviews("reviews"),
    ShowPhotos("photos");

    companion object {
        private val map = PostFirstLoadAction.values().associateBy(PostFirstLoadAction::action)
        fun fromString(action: String?): PostFirstLoadAction? = map[action]
    }
}
