package com.quaderix.plugshare.ui.common;

public final class GroupCreationHooks {
    /**
     * Has no effect; NotificationHelper calls it before building each group.
     */
    public static void prepare() {
        // Intentionally does nothing.
    }
}
