package com.quaderix.plugshare.automotive.domain.feature.map.repository.local;

import com.quaderix.plugshare.core.domain.feature.map.repository.MapFilterPreferencesCore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * These strings are preference keys and stored values, so changing one orphans settings saved
 * under the old string. The option values, including "my filters" with its space, must match
 * exactly.
 */
public interface AutomotiveMapFilterPreferences extends MapFilterPreferencesCore {

    /**
     * Show only DC fast charger locations.
     */
    @NotNull
    String FILTER_DC_FAST_ONLY = "pref_key_dc_fast_only";

    /**
     * Show only DC fast charger locations (v2 key).
     */
    @NotNull
    String FILTER_DC_FAST_ONLY_V2 = "pref_key_dc_fast_only_v2";

    /**
     * Minimum charging power required.
     */
    @NotNull
    String FILTER_MIN_POWER_LEVEL = "pref_key_min_power_level";

    /**
     * Include NACS locations.
     */
    @NotNull
    String FILTER_INCL_NACS = "pref_key_include_nacs";

    /**
     * Show locations currently in use.
     */
    @NotNull
    String FILTER_IN_USE_LOCATIONS = "pref_key_in_use_filter";

    /**
     * Show locations that require prior authorization.
     */
    @NotNull
    String FILTER_ACCESS_RESTRICTED = "pref_key_access_restricted_filter";

    /**
     * Show locations that require payment.
     */
    @NotNull
    String FILTER_PAYMENT_REQUIRED = "pref_key_fee_filter";

    /**
     * Key used to store the Auto nearby option
     */
    @NotNull
    String PREF_KEY_ANDROID_AUTO_NEARBY_OPTION = "aap_nearby_option";

    /**
     * CCS value used in the same key
     */
    @NotNull
    String PREF_VALUE_OPTION_CCS = "ccs";

    /**
     * NACS value used in the same key
     */
    @NotNull
    String PREF_VALUE_OPTION_NACS = "nacs";

    /**
     * CHADEMO value used in the same key
     */
    @NotNull
    String PREF_VALUE_OPTION_CHADEMO = "chademo";

    /**
     * My Filters value used in the same key
     */
    @NotNull
    String PREF_VALUE_OPTION_MY_FILTERS = "my filters";

    /**
     * Get current preference states
     */
    boolean isDcFastOnly();

    boolean isNacsRequired();

    boolean isHomeChargersShown();

    boolean isInUseChargersShown();

    boolean isRequiresFeeShown();

    boolean isAccessRestrictedShown();

    /**
     * Save updated preference states via their respective function below
     */
    void saveDcFastOnly(boolean isChecked);

    /**
     * Each save method writes one flag, which the matching is...Shown or is...Required getter
     * above reads back.
     */
    void saveNacsRequired(boolean isChecked);

    void saveShowHomeChargers(boolean isChecked);

    void saveShowInUseChargers(boolean isChecked);

    void saveShowRequiresFee(boolean isChecked);

    void saveShowAccessRestricted(boolean isChecked);

    /**
     * Applies several changes in one editing block, and the block receives an Editor.
     */
    void edit(@NotNull Function1<? super Editor, Unit> block);

    /**
     * Adds nothing to the core Editor and serves as the automotive type that edit passes to its
     * block.
     */
    interface Editor extends MapFilterPreferencesCore.Editor {
    }

    /**
     * Mirrors the interface constants with identical values. When a key or value changes, update
     * both copies, or the two will read different settings.
     */
    final class Companion {
        /**
         * Show only DC fast charger locations.
         */
        @NotNull
        public static final String FILTER_DC_FAST_ONLY = "pref_key_dc_fast_only";

        /**
         * Show only DC fast charger locations (v2 key).
         */
        @NotNull
        public static final String FILTER_DC_FAST_ONLY_V2 = "pref_key_dc_fast_only_v2";

        /**
         * Minimum charging power required.
         */
        @NotNull
        public static final String FILTER_MIN_POWER_LEVEL = "pref_key_min_power_level";

        /**
         * Include NACS locations.
         */
        @NotNull
        public static final String FILTER_INCL_NACS = "pref_key_include_nacs";

        /**
         * Show locations currently in use.
         */
        @NotNull
        public static final String FILTER_IN_USE_LOCATIONS = "pref_key_in_use_filter";

        /**
         * Show locations that require prior authorization.
         */
        @NotNull
        public static final String FILTER_ACCESS_RESTRICTED = "pref_key_access_restricted_filter";

        /**
         * Show locations that require payment.
         */
        @NotNull
        public static final String FILTER_PAYMENT_REQUIRED = "pref_key_fee_filter";

        /**
         * Key used to store the Auto nearby option
         */
        @NotNull
        public static final String PREF_KEY_ANDROID_AUTO_NEARBY_OPTION = "aap_nearby_option";

        /**
         * CCS value used in the key
         */
        @NotNull
        public static final String PREF_VALUE_OPTION_CCS = "ccs";

        /**
         * NACS value used in the key
         */
        @NotNull
        public static final String PREF_VALUE_OPTION_NACS = "nacs";

        /**
         * CHADEMO value used in the key
         */
        @NotNull
        public static final String PREF_VALUE_OPTION_CHADEMO = "chademo";

        /**
         * My Filters value used in the key
         */
        @NotNull
        public static final String PREF_VALUE_OPTION_MY_FILTERS = "my filters";

        /**
         * This is the only instance, because the constructor is private.
         */
        static final Companion INSTANCE = new Companion();

        private Companion() {

        }
    }
}
