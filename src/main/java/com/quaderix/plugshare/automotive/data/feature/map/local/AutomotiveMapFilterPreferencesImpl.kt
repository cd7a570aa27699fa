/*
 * Stores the automotive map filter toggles as Booleans in SharedPreferences, on top of the core
 * implementation that holds the preferences and defaults. Each getter reads one key with a fixed
 * fallback, and each save writes that key in its own apply-style edit. saveDcFastOnly also
 * rewrites the minimum power level. The edit method batches changes through an Editor wrapper and
 * applies them once.
 */
package com.quaderix.plugshare.automotive.data.feature.map.local

import android.content.SharedPreferences
import androidx.core.content.edit
import com.quaderix.plugshare.automotive.domain.feature.map.AutomotiveMapFilterDefaults
import com.quaderix.plugshare.automotive.domain.feature.map.repository.local.AutomotiveMapFilterPreferences
import com.quaderix.plugshare.core.data.feature.map.local.MapFilterPreferencesCoreImpl

/**
 * Written as the minimum power level when DC fast only is switched on.
 */
private const val DC_FAST_MIN_POWER_LEVEL = 23

/** Implementation for [AutomotiveMapFilterPreferences] */
internal class AutomotiveMapFilterPreferencesImpl(
	sharedPreferences: SharedPreferences,
	mapFilterDefaults: AutomotiveMapFilterDefaults,
) : MapFilterPreferencesCoreImpl<AutomotiveMapFilterDefaults>(
	sharedPreferences = sharedPreferences,
	mapFilterDefaults = mapFilterDefaults,
),
	AutomotiveMapFilterPreferences {

	/**
	 * All changes made inside action share one Editor, so they are applied together by the single
	 * apply at the end.
	 */
	override fun edit(action: AutomotiveMapFilterPreferences.Editor.() -> Unit) {
		val editor = sharedPreferences.edit()
		EditorImpl(sharedPreferencesEditor = editor).action()
		editor.apply()
	}

	/**
	 * When the key was never saved, this falls back to the defaults' privateHomes value, unlike
	 * the other filters, which fall back to false.
	 */
	override fun isHomeChargersShown(): Boolean = sharedPreferences.getBoolean(
			"pref_key_home_filter",
			mapFilterDefaults.privateHomes,
		)

	override fun isAccessRestrictedShown(): Boolean = sharedPreferences.getBoolean(
			"pref_key_access_restricted_filter",
			false,
		)

	override fun isRequiresFeeShown(): Boolean = sharedPreferences.getBoolean(
			"pref_key_fee_filter",
			false,
		)

	override fun isInUseChargersShown(): Boolean = sharedPreferences.getBoolean(
			"pref_key_in_use_filter",
			false,
		)

	override fun isDcFastOnly(): Boolean = sharedPreferences.getBoolean(
			"pref_key_dc_fast_only_v2",
			false,
		)

	override fun isNacsRequired(): Boolean = sharedPreferences.getBoolean("pref_key_include_nacs", false)

	override fun saveShowHomeChargers(value: Boolean) {
		sharedPreferences.edit {
			putBoolean("pref_key_home_filter", value)
		}
	}

	override fun saveShowAccessRestricted(value: Boolean) {
		sharedPreferences.edit {
			putBoolean("pref_key_access_restricted_filter", value)
		}
	}

	override fun saveShowRequiresFee(value: Boolean) {
		sharedPreferences.edit {
			putBoolean("pref_key_fee_filter", value)
		}
	}

	override fun saveShowInUseChargers(value: Boolean) {
		sharedPreferences.edit {
			putBoolean("pref_key_in_use_filter", value)
		}
	}

	/**
	 * For example, true stores true under the v2 key and 23 as pref_key_min_power_level, while
	 * false stores false and resets the level to 0.
	 */
	override fun saveDcFastOnly(value: Boolean) {
		sharedPreferences.edit {
			putBoolean("pref_key_dc_fast_only_v2", value)
		}
		if (value) {
			sharedPreferences.edit {
				putInt("pref_key_min_power_level", DC_FAST_MIN_POWER_LEVEL)
			}
		} else {
			sharedPreferences.edit {
				putInt("pref_key_min_power_level", 0)
			}
		}
	}

	override fun saveNacsRequired(value: Boolean) {
		sharedPreferences.edit {
			putBoolean("pref_key_include_nacs", value)
		}
	}

	/** Simple implementation of [AutomotiveMapFilterPreferences.Editor] */
	class EditorImpl(
		sharedPreferencesEditor: SharedPreferences.Editor,
	) : MapFilterPreferencesCoreImpl.EditorImpl(
		sharedPreferencesEditor = sharedPreferencesEditor,
	),
		AutomotiveMapFilterPreferences.Editor {

	}
}
