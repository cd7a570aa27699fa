package com.quaderix.plugshare.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import java.util.concurrent.TimeUnit

private const val MINIMUM_NUM_LAUNCHES = 30

private const val MINIMUM_DAYS_SINCE_LAUNCH = 15

private const val MINIMUM_NUM_CHECK_INS = 3

class PlayStoreInAppReviewHelper {

    companion object {
        @JvmStatic
        fun incrementCheckInCount(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val count = prefs.getInt("CHECK_IN_COUNT_FOR_IN_APP_REVIEW", 0)
            // The count stops at the threshold, so it cannot overflow and the eligibility checks
            // only need ">=".
            if (count < MINIMUM_NUM_CHECK_INS) {
                prefs.edit().putInt("CHECK_IN_COUNT_FOR_IN_APP_REVIEW", count + 1).apply()
            }
        }

        @JvmStatic
        fun eligibleToShowInAppReviewAfterCheckIn(context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            // Once the prompt has been marked shown, no other condition can make this return true.
            return if (prefs.getBoolean("IN_APP_REVIEW_SHOWN", false)) {
                // If we've already shown the dialog, don't show it again.
                false
            } else {
                // If we haven't, check if the minimum days have elapsed since first launch
                if (hasMinimumDaysElapsed(prefs)) {
                    // now, ensure the user has checked in at least the minimum number of times
                    val count = prefs.getInt("CHECK_IN_COUNT_FOR_IN_APP_REVIEW", 0)
                    if (count >= MINIMUM_NUM_CHECK_INS) {
                        return true;
                    }
                    return false
                }
                false
            }
        }

        @JvmStatic
        fun incrementLaunchCount(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val count = prefs.getInt("LAUNCH_COUNT_FOR_IN_APP_REVIEW", 0)
            // Capped at the threshold, like the check-in count.
            if (count < MINIMUM_NUM_LAUNCHES) {
                prefs.edit().putInt("LAUNCH_COUNT_FOR_IN_APP_REVIEW", count + 1).apply()
            }
        }

        @JvmStatic
        fun eligibleToShowInAppReviewMap(context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            return if (prefs.getBoolean("IN_APP_REVIEW_SHOWN", false)) {
                // If we've already shown the dialog, don't show it again.
                false
            } else {
                // If we haven't, check if the minimum days have elapsed since first launch
                if (hasMinimumDaysElapsed(prefs)) {
                    // now, ensure the user has opened the app at least the minimum number of times
                    val count = prefs.getInt("LAUNCH_COUNT_FOR_IN_APP_REVIEW", 0)
                    if (count >= MINIMUM_NUM_LAUNCHES) {
                        return true;
                    }
                    return false
                }
                false
            }
        }

        private fun hasMinimumDaysElapsed(prefs: SharedPreferences): Boolean {
            val installDate = prefs.getLong("DATE_FIRST_RUN_DATE", 0)
            // 0 means no first-run date was ever stored, so the user is never eligible until one
            // is written.
            if (installDate == 0L)
                return false
            val currentDate = System.currentTimeMillis()
            val diff = currentDate - installDate
            // toDays truncates, so 14 days 23 hours counts as 14 and is not enough. If the clock
            // is earlier than the stored date, the difference is negative and the check fails.
            val diffInDays = TimeUnit.MILLISECONDS.toDays(diff)
            return diffInDays >= MINIMUM_DAYS_SINCE_LAUNCH
        }

        // Once shown, we never need to show it again
        @JvmStatic
        fun markInAppReviewPromptShown(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // apply() writes to disk in the background, but later reads in this process see true
            // at once.
            prefs.edit().putBoolean("IN_APP_REVIEW_SHOWN", true).apply()
        }
    }
}
