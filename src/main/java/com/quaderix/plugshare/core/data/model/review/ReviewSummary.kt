/*
 * Review summary whose text and key points may each be null, made Parcelable by @Parcelize.
 */
package com.quaderix.plugshare.core.data.model.review

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewSummary(val id: Int, val summary: String?, val keyPoints: List<String>?) :
    Parcelable
