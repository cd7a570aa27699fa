/*
 * Holds messaging constants in a single instance with a private constructor; the message list
 * compares message sender ids against PS_ADVANTAGE_USER_ID.
 */
package com.quaderix.plugshare.ui.messages;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MessagingConstants {
    public static final int $stable = 0;

    @NotNull
    public static final MessagingConstants INSTANCE = new MessagingConstants();
    public static final int PS_ADVANTAGE_USER_ID = Integer.MAX_VALUE - 1;

    private MessagingConstants() {
    }
}
