package com.mirorel.mediafilter.model

/**
 * Details of a violation, holding its action type.
 */
data class ViolationDetails(
    val actionType: ActionType,
)
