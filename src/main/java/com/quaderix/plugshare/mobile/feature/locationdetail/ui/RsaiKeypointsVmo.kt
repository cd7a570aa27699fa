/*
 * Pairs the keypoint lines with the expanded flag, matching bindKeypoints' two arguments.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

internal data class RsaiKeypointsVmo(
    val keypoints: List<String>,
    val isExpanded: Boolean,
)
