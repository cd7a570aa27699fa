package com.quaderix.plugshare.services.fcm

/**
 * What happened to a survey prompt push, as reported to `v3/survey_prompt_events` in `event_type`.
 */
enum class SurveyEventType(val value: String) {
    Received("received"),
    Displayed("displayed"),
    Tapped("tapped"),
}
