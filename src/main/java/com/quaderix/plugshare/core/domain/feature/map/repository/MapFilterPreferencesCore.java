/*
 * Defines map filter preference keys, a key-based read API and a nested Editor for writes, all
 * marked deprecated in favour of preference-specific calls. Each key constant appears twice, as an
 * interface field and on the Companion singleton, and the two copies must stay identical. The two
 * format templates take integer arguments and produce the concrete keys that are passed to
 * contains, the getters or the Editor.
 */
package com.quaderix.plugshare.core.domain.feature.map.repository;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Important to track deprecation changes if preference keys are modified for filters. */
public interface MapFilterPreferencesCore {
	@NotNull
	String FILTER_AMENITIES_FREE_CHARGING = "pref_key_amenities_charging";
	@NotNull
	String FILTER_AVAILABLE_NOW = "pref_key_available_now";
	@NotNull
	String FILTER_HIDE_RESTRICTED_ACCESS = "pref_key_hide_restricted_access";
	@NotNull
	String FILTER_HOME_LOCATIONS = "pref_key_home_filter";
	@NotNull
	String FILTER_MIN_PLUGSCORE = "pref_key_min_plugscore";
	/**
	 * Formatted with one integer: String.format(FILTER_NETWORK_FORMAT, 7) gives
	 * "pref_key_filter_network_7".
	 */
	@NotNull
	String FILTER_NETWORK_FORMAT = "pref_key_filter_network_%1$d";
	/**
	 * Takes two integers, connector first and then power, so formatting with 3 and 12 gives
	 * "pref_key_connector_3_power_12".
	 */
	@NotNull
	String FILTER_OUTLET_FORMAT = "pref_key_connector_%1$d_power_%2$d";
	/**
	 * Exposes the companion singleton through the interface, so Companion.FILTER_... and the
	 * interface fields resolve to the same strings.
	 */
	@NotNull
	Companion Companion = MapFilterPreferencesCore.Companion.INSTANCE;

	/**
	 * Lets callers test a raw key, such as a formatted network key, for a stored value.
	 */
	@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
	boolean contains(@NotNull String key);

	@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
	boolean getBoolean(@NotNull String key, boolean defValue);

	@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
	int getInt(@NotNull String key, int defValue);

	@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
	@Nullable
	String getString(@NotNull String key, @Nullable String defValue);

	@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
	@Nullable
	Set<String> getStringSet(@NotNull String key, @Nullable Set<String> defValues);

	final class Companion {
		@NotNull
		public static final String FILTER_AMENITIES_FREE_CHARGING = "pref_key_amenities_charging";
		@NotNull
		public static final String FILTER_AVAILABLE_NOW = "pref_key_available_now";
		@NotNull
		public static final String FILTER_HIDE_RESTRICTED_ACCESS = "pref_key_hide_restricted_access";
		@NotNull
		public static final String FILTER_HOME_LOCATIONS = "pref_key_home_filter";
		@NotNull
		public static final String FILTER_MIN_PLUGSCORE = "pref_key_min_plugscore";
		@NotNull
		public static final String FILTER_NETWORK_FORMAT = "pref_key_filter_network_%1$d";
		@NotNull
		public static final String FILTER_OUTLET_FORMAT = "pref_key_connector_%1$d_power_%2$d";
		/**
		 * Created eagerly, and the private constructor below prevents any other instance.
		 */
		static final Companion INSTANCE = new Companion();

		private Companion() {}
	}

	/**
	 * Write-side counterpart of the getters, and it takes the same key strings.
	 */
	interface Editor {
		@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
		void putBoolean(@NotNull String key, boolean value);

		@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
		void putInt(@NotNull String key, int value);

		@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
		void putString(@NotNull String key, @Nullable String value);

		@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
		void putStringSet(@NotNull String key, @Nullable Set<String> values);

		@kotlin.Deprecated(message = "Calls to this method should be replaced with preference specific calls")
		void remove(@NotNull String key);
	}
}
