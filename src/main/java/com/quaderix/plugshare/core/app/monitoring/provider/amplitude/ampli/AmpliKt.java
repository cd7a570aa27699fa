/*
 * Holds shared analytics singletons: one Ampli instance and a default observation Plan, each built
 * once when the class loads and returned by static getters, so every caller gets the same objects.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import com.amplitude.android.events.Plan;

import org.jetbrains.annotations.NotNull;

public final class AmpliKt {

    /**
     * Default observation plan
     */
    @NotNull
    private static final Plan defaultObservePlan = new Plan(
            "main",
            "android",
            "10",
            "00000000-0000-0000-0000-000000000000"
    );

    @NotNull
    private static final Ampli ampli = new Ampli();

    @NotNull
    public static final Ampli getAmpli() { return ampli; }

    @NotNull
    public static final Plan getDefaultObservePlan() { return defaultObservePlan; }
}
