/*
 * Serves a fixed time once either setter has been called, and the live system clock until then.
 */
package com.quaderix.plugshare.common.date

import java.util.Date

class TestCurrentDateProvider(
    private var currentTimeMillis: Long? = null
) : CurrentDateProvider {

    override fun getCurrentDate(): Date =
        currentTimeMillis?.let { Date(it) } ?: Date()

    override fun getCurrentTimeMillis(): Long =
        currentTimeMillis ?: System.currentTimeMillis()

    fun setCurrentDate(date: Date): CurrentDateProvider =
        setCurrentTimeMillis(date.time)

    /**
     * Returns this provider so calls can be chained, and setCurrentDate routes through here with
     * the date's epoch milliseconds.
     */
    fun setCurrentTimeMillis(fixedTimeMillis: Long) =
        apply {
            this.currentTimeMillis = fixedTimeMillis
        }
}
