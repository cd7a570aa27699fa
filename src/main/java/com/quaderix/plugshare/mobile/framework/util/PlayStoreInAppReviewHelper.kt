/*
 * Decides when to show the in-app review prompt, using values in the default shared preferences.
 * Both checks need the shown flag to be unset and a stored first-run time at least 15 days old,
 * then a launch count of 30 or a check-in count of 3. The increment methods raise those counters
 * and stop at the thresholds. Once markInAppReviewPromptShown sets the flag, both checks return
 * false.
 */
package com.quaderix.plugshare.mobile.framework.util

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.util.concurrent.TimeUnit

class PlayStoreInAppReviewHelper {
    companion object {
        @JvmStatic
        fun eligibleToShowInAppReviewMap(context: Context): Boolean {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                context
            )
            // The checks run in order and stop at the first false one, so once the prompt has been
            // shown no other value is read.
            return !sharedPreferences.getBoolean("IN_APP_REVIEW_SHOWN", false) &&
                    hasMinimumDaysElapsed(sharedPreferences) &&
                    sharedPreferences.getInt("LAUNCH_COUNT_FOR_IN_APP_REVIEW", 0) >= 30
        }

        @JvmStatic
        fun eligibleToShowInAppReviewAfterCheckIn(sharedPreferences: SharedPreferences): Boolean {
            return !sharedPreferences.getBoolean("IN_APP_REVIEW_SHOWN", false) &&
                    hasMinimumDaysElapsed(sharedPreferences) &&
                    sharedPreferences.getInt("CHECK_IN_COUNT_FOR_IN_APP_REVIEW", 0) >= 3
        }

        @JvmStatic
        fun incrementLaunchCount(preferences: SharedPreferences) {
            val launchCount = preferences.getInt("LAUNCH_COUNT_FOR_IN_APP_REVIEW", 0)
            // The count stops at 30: at 30 nothing is written, so the value stays at 30 and the
            // eligibility check keeps passing.
            if (launchCount < 30) {
                preferences.edit()
                    .putInt("LAUNCH_COUNT_FOR_IN_APP_REVIEW", launchCount + 1)
                    .apply()
            }
        }

        @JvmStatic
        fun incrementCheckInCount(sharedPreferences: SharedPreferences) {
            val checkInCount = sharedPreferences.getInt("CHECK_IN_COUNT_FOR_IN_APP_REVIEW", 0)
            if (checkInCount < 3) {
                sharedPreferences.edit()
                    .putInt("CHECK_IN_COUNT_FOR_IN_APP_REVIEW", checkInCount + 1)
                    .apply()
            }
        }

        /**
         * Mark in app review prompt as shown, and will no longer be displayed for the specific user.
         */
        @JvmStatic
        fun markInAppReviewPromptShown(context: Context) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                context
            )
            sharedPreferences.edit().let {
                it.putBoolean("IN_APP_REVIEW_SHOWN", true)
                it.apply()
            }
        }

        private fun hasMinimumDaysElapsed(
            sharedPreferences: SharedPreferences,
        ): Boolean {
            val firstRunDate = sharedPreferences.getLong("DATE_FIRST_RUN_DATE", 0L)
            // Zero means no first-run time is stored, so neither prompt becomes eligible until one
            // is recorded.
            if (firstRunDate == 0L) {
                return false
            }
            // The conversion truncates, so 14.9 elapsed days counts as 14 and fails; a first-run
            // time in the future gives a negative result and also fails.
            return TimeUnit.DAYS.convert(
                System.currentTimeMillis() - firstRunDate, TimeUnit.MILLISECONDS
            ) >= 15L
        }
    }
}
