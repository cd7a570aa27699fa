/*
 * JUnit rule that runs each test with Dispatchers.Main replaced by an UnconfinedTestDispatcher, so
 * launched coroutines run at once, and then restores the real main dispatcher.
 */
package com.quaderix.plugshare.common.kotlin.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

class CoroutineTestRule : TestRule {
    override fun apply(
        base: Statement,
        description: Description
    ) = object : Statement() {

        @OptIn(ExperimentalCoroutinesApi::class)
        @Throws(Throwable::class)
        override fun evaluate() {
            // Use UnconfinedTestDispatcher to immediately execute coroutines launched within tests
            Dispatchers.setMain(UnconfinedTestDispatcher())
            try {
                base.evaluate()
            } finally {
                // Runs in finally so Main is restored even when the test throws, and later tests
                // do not inherit the test dispatcher.
                Dispatchers.resetMain()
            }
        }
    }
}
