package com.quaderix.plugshare.ui.pspayment

import com.google.android.gms.wallet.WalletConstants

/**
 * Settings of paying in the app.
 */
object PSPaymentConstants {
    /** The Google Pay environment the payments client works in. */
    const val ANDROID_PAY_ENVIRONMENT = WalletConstants.ENVIRONMENT_PRODUCTION
}
