/*
 * Wraps an Android SharedPreferences store behind the MapFilterPreferencesCore read interface and
 * its Editor write interface, so subclasses can add preference-specific accessors on top of
 * generic key-based ones. Reads go straight to the held SharedPreferences. Writes go through the
 * nested EditorImpl, which stages each change on a SharedPreferences.Editor supplied at
 * construction. The typed map filter defaults object is only held here, for subclasses to use.
 */
package com.quaderix.plugshare.core.data.feature.map.local

import android.content.SharedPreferences
import com.quaderix.plugshare.core.domain.feature.map.model.MapFilterDefaultsCore
import com.quaderix.plugshare.core.domain.feature.map.repository.MapFilterPreferencesCore

/**
 * An "interface implementation delegation" base implementation for simplified [MapFilterPreferencesCore] interface state
 * management when maintaining state in more than one implementation.
 *
 * This class delegates the [SharedPreferences] implementation for simplified handling of shared preferences using an
 * underlying implementation.
 */
abstract class MapFilterPreferencesCoreImpl<out MapFilterDefaults: MapFilterDefaultsCore>(
        protected val sharedPreferences: SharedPreferences,
        protected val mapFilterDefaults: MapFilterDefaults
) : MapFilterPreferencesCore {

    /**
     * An "interface implementation delegation" base implementation for simplified [MapFilterPreferencesCore.Editor]
     * interface state mutation when maintaining state in more than one implementation.
     *
     * Uses a [SharedPreferences.Editor] implementation behind the scenes for simplified editing of shared preferences.
     */
    abstract class EditorImpl constructor(
            protected val sharedPreferencesEditor: SharedPreferences.Editor
    ) : MapFilterPreferencesCore.Editor {
        /**
         * Each put and remove below only stages its change on the wrapped editor. Under the
         * SharedPreferences contract nothing is stored until that editor's apply or commit runs,
         * and none of these methods calls either.
         */
        @Deprecated(
                level = DeprecationLevel.WARNING,
                message = "Calls to this method should be replaced with preference specific calls"
        )
        override fun putBoolean(
                key: String,
                value: Boolean
        ) {
            sharedPreferencesEditor.putBoolean(key, value)
        }

        @Deprecated(
                level = DeprecationLevel.WARNING,
                message = "Calls to this method should be replaced with preference specific calls"
        )
        override fun putInt(
                key: String,
                value: Int
        ) {
            sharedPreferencesEditor.putInt(key, value)
        }

        /**
         * A null value is passed through, and SharedPreferences.Editor treats putting null as
         * removing the key, so a later getString returns the caller's default.
         */
        @Deprecated(
                level = DeprecationLevel.WARNING,
                message = "Calls to this method should be replaced with preference specific calls"
        )
        override fun putString(
                key: String,
                value: String?
        ) {
            sharedPreferencesEditor.putString(key, value)
        }

        /**
         * The set is handed to the editor as is; a null set, like a null string, removes the key.
         */
        @Deprecated(
                level = DeprecationLevel.WARNING,
                message = "Calls to this method should be replaced with preference specific calls"
        )
        override fun putStringSet(
                key: String,
                values: Set<String>?
        ) {
            sharedPreferencesEditor.putStringSet(key, values)
        }

        @Deprecated(
                level = DeprecationLevel.WARNING,
                message = "Calls to this method should be replaced with preference specific calls"
        )
        override fun remove(key: String) {
            sharedPreferencesEditor.remove(key)
        }
    }

    /**
     * Reports whether the key has any stored value, whatever its type.
     */
    @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "Calls to this method should be replaced with preference specific calls"
    )
    override fun contains(key: String): Boolean = sharedPreferences.contains(key)

    /**
     * The default is returned only when the key is absent. If the key holds a value of another
     * type, SharedPreferences throws ClassCastException instead of falling back, so a key written
     * with putInt cannot be read here.
     */
    @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "Calls to this method should be replaced with preference specific calls"
    )
    override fun getBoolean(
            key: String,
            defValue: Boolean
    ): Boolean = sharedPreferences.getBoolean(key, defValue)

    @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "Calls to this method should be replaced with preference specific calls"
    )
    override fun getInt(
            key: String,
            defValue: Int
    ): Int = sharedPreferences.getInt(key, defValue)

    @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "Calls to this method should be replaced with preference specific calls"
    )
    override fun getString(
            key: String,
            defValue: String?
    ): String? = sharedPreferences.getString(key, defValue)

    /**
     * With a null default, a missing key yields null rather than an empty set, so callers must
     * handle the nullable result.
     */
    @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "Calls to this method should be replaced with preference specific calls"
    )
    override fun getStringSet(
            key: String,
            defValues: Set<String>?
    ): Set<String>? = sharedPreferences.getStringSet(key, defValues)
}
