// Stand-in for the resource class com.pubmatic.sdk.rewardedad.R (PubMatic OpenWrap SDK, not served here): the one
// id the app reads through it is the preference library's switch widget, which that class re-exports.
package com.pubmatic.sdk.rewardedad;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int switchWidget = androidx.preference.R.id.switchWidget;

        private id() {
        }
    }
}
