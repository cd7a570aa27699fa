/*
 * Stores the consume callback that UIEvent requires in a plain mutable field, which stays null
 * until setConsume is called.
 */
package com.quaderix.plugshare.core.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public abstract class BaseUIEvent implements UIEvent {
    @Nullable
    private Function0<Unit> consume;

    @Override
    @Nullable
    public Function0<Unit> getConsume() {
        return this.consume;
    }

    @Override
    public void setConsume(@Nullable Function0<Unit> consume) {
        this.consume = consume;
    }
}
