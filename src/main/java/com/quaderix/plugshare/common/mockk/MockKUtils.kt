/*
 * Clears only the recorded calls of the given mocks, keeping their stubbed answers, child mocks
 * and verification marks.
 */
package com.quaderix.plugshare.common.mockk

import io.mockk.clearMocks

fun clearMocksRecordedCalls(firstMock: Any, vararg mocks: Any) =
    clearMocks(
        firstMock,
        *mocks,
        answers = false,
        recordedCalls = true,
        childMocks = false,
        verificationMarks = false,
        exclusionRules = false
    )
