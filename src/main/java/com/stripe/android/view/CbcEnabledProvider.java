/*
 * Compiled shape of a Kotlin suspend function returning Boolean: it gets a Continuation and
 * returns either the result or a suspension marker.
 */
package com.stripe.android.view;

import androidx.annotation.RestrictTo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * INTERNAL USE ONLY.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface CbcEnabledProvider {
    @Nullable
    Object invoke(@NotNull Continuation<? super Boolean> continuation);
}
