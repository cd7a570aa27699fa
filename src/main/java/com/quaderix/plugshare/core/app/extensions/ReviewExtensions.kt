/*
 * Turns a review's numeric problem code into a display label. It looks the code up in two parallel
 * string arrays, values and labels, loaded from resources. The two public overloads differ only in
 * whether they read the arrays through a StringProvider or through Resources, and both delegate to
 * the private helper.
 */
package com.quaderix.plugshare.core.app.extensions

import android.content.res.Resources
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.R
import com.quaderix.plugshare.core.data.model.review.Review

fun Review.decodeProblem(stringProvider: StringProvider): String? {
    val problemStrings = stringProvider.getStringArray(R.array.check_in_problem_choices_labels_array)
    val problemValues = stringProvider.getStringArray(R.array.check_in_problem_choices_values_array)
    return decodeProblem(this, problemStrings, problemValues)
}

fun Review.decodeProblem(resources: Resources): String? {
    val problemStrings = resources.getStringArray(R.array.check_in_problem_choices_labels_array)
    val problemValues = resources.getStringArray(R.array.check_in_problem_choices_values_array)
    return decodeProblem(this, problemStrings, problemValues)
}

// Maps the review's problem code to the label at the same index as its value
private fun decodeProblem(review: Review, problemStrings: Array<out String>, problemValues: Array<out String>): String? {
    // A null or 0 problem yields a null index and so no label. Otherwise the code is matched by
    // its decimal text, so problem 3 matches "3".
    val valueIndex = review.problem?.takeIf { problem -> problem != 0 }?.let { nonZeroProblem ->
        problemValues.indexOfFirst { it == nonZeroProblem.toString() }
    }
    // indexOfFirst gives -1 when nothing matches. The size check also covers a labels array
    // shorter than the values array, and both cases return null.
    return if (valueIndex?.let { it >= 0 && it < problemStrings.size } == true) {
        problemStrings[valueIndex!!]
    } else {
        null
    }
}
