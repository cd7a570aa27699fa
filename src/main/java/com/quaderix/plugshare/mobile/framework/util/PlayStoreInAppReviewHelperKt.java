/*
 * Holds three private integer thresholds: 15 days since launch, 3 check-ins, 30 launches.
 */
package com.quaderix.plugshare.mobile.framework.util;

public final class PlayStoreInAppReviewHelperKt {
    private static final int MINIMUM_DAYS_SINCE_LAUNCH = 15;
    private static final int MINIMUM_NUM_CHECK_INS = 3;
    private static final int MINIMUM_NUM_LAUNCHES = 30;
}
