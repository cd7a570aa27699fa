/*
 * Holds one answer choice: a numeric id plus text as a string-to-string map.
 */
package com.quaderix.plugshare.core.data.reviews

data class Answer(
    val id: Int,
    val text: Map<String, String>
)
