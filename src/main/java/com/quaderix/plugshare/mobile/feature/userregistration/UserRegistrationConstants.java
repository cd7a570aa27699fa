/*
 * Holds MAX_USER_NAME_LENGTH, 32, as a compile-time constant; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import org.jetbrains.annotations.NotNull;

public final class UserRegistrationConstants {
    public static final int MAX_USER_NAME_LENGTH = 32;

    private UserRegistrationConstants() {
    }

    @NotNull
    public static final UserRegistrationConstants INSTANCE = new UserRegistrationConstants();
}
