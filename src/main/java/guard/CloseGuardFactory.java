/*
 * Creates a new Android CloseGuard on every call.
 */
package guard;

import android.util.CloseGuard;

public final class CloseGuardFactory {
    public static CloseGuard create() {
        return new CloseGuard();
    }
}
