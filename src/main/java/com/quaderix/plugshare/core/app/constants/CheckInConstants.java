/*
 * Groups check-in constants as static fields: the intent extra key that carries a form type, and
 * the integer form type codes stored under that key.
 */
package com.quaderix.plugshare.core.app.constants;

import org.jetbrains.annotations.NotNull;

public final class CheckInConstants {
    private CheckInConstants() {
    }

    @NotNull
    public static final CheckInConstants INSTANCE = new CheckInConstants();

    // Intent Extras

    @NotNull
    public static final String CHECK_IN_ACTIVITY_EXTRA_FORM_TYPE = "form_type";

    // CheckInFormFragment Form Types

    public static final int CHECK_IN_FORM_FRAGMENT_FORM_TYPE_CHARGING_NOW = 101;
    /**
     * The form type codes are distinct, running from 101 to 105, so each received value selects
     * exactly one form.
     */
    public static final int CHECK_IN_FORM_FRAGMENT_FORM_TYPE_WAITING = 102;
    public static final int CHECK_IN_FORM_FRAGMENT_FORM_TYPE_SUCCESSFUL_CHARGE = 103;
    public static final int CHECK_IN_FORM_FRAGMENT_FORM_TYPE_COULD_NOT_CHARGE = 104;
    public static final int CHECK_IN_FORM_FRAGMENT_FORM_TYPE_TIP = 105;
}
