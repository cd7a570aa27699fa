/*
 * Describes a survey question; answerChoices may be null while answerType is always required.
 */
package com.quaderix.plugshare.core.data.reviews

data class Question(
    val id: Int,
    val text: Map<String, String>,
    val answerType: AnswerType,
    val answerChoices: List<Answer>?
)
