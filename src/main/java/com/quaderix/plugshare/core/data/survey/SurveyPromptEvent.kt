/*
 * Immutable record tying a survey prompt id to event and push type strings.
 */
package com.quaderix.plugshare.core.data.survey

data class SurveyPromptEvent(val surveyPromptId: Int, val eventType: String, val pushType: String)
