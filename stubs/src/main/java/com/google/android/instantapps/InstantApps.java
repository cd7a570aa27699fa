// Stands in for Google Play Instant's com.google.android.instantapps:instantapps (Google's Maven
// repository, not served here), which Stripe's payments-core calls at run time: the app is an
// installed app, never an instant app.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {

    private InstantApps() {
    }

    /** Whether the app runs as a Play Instant app; an installed app is not one. */
    public static boolean isInstantApp(Context context) {
        return false;
    }
}
