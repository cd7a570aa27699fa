package com.quaderix.plugshare.core.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * The root of all ui events.
 */
public interface UIEvent {
    /**
     * Null means no consume callback is set.
     */
    @Nullable
    Function0<Unit> getConsume();

    void setConsume(@Nullable Function0<Unit> value);
}
