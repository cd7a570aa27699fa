/*
 * Carries a review being composed. Only userId, rating and userAnswers lack defaults, so callers
 * must pass them; userAnswers may still be null.
 */
package com.quaderix.plugshare.core.data.reviews

/**
 * The generated equals, hashCode and toString include the private flowType, which defaults to
 * "embed" and cannot be read from outside.
 */
data class DraftReview(
    val userId: Int,
    // Required Fields
    val rating: Int,
    // Optional Fields
    val vehicleType: Int? = null,
    val kilowatts: Double? = null,
    val duration: Int? = null,
    val waiting: Boolean = false,
    val problem: Int? = null,
    val stationSelectionResponse: String? = null,
    val stationId: Int? = null,
    val connectorType: Int? = null,
    val comment: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val geoAccuracy: Float? = null,
    val userAnswers: List<UserAnswer>?,
    val canCreateSurveyPrompt: Boolean = false,
    private val flowType: String = "embed"
)
