/*
 * Sends user IDs, breadcrumb logs, recorded exceptions and custom keys to Firebase Crashlytics.
 * registerProperties records the value class of each user-property key. setProperties writes all
 * Property values in one CustomKeysAndValues batch, and uses the paired PropertyConfig to choose a
 * reset value when a value is null. userSignOut sets the user ID to an empty string and resets
 * every registered key with the same default-value logic. Here, clearing a key means overwriting
 * it with "", zero or false according to its type.
 */
package com.quaderix.plugshare.core.framework.monitoring.firebase

import android.annotation.SuppressLint
import android.util.Log
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.core.framework.monitoring.provider.MonitoringProvider

private const val TAG = "FirebaseCrashlyticsMonitoringProvider"

@SuppressLint("LongLogTag")
class FirebaseCrashlyticsMonitoringProvider @JvmOverloads constructor(
    private val crashlytics: FirebaseCrashlytics,
    private val createCustomKeysBuilder: () -> CustomKeysAndValues.Builder = {
        CustomKeysAndValues.Builder()
    },
) : MonitoringProvider() {

    // Maps each registered key name to its value class; registering a name again replaces its
    // class, and entries are never removed.
    private val userCustomKeyNames: MutableMap<String, Class<*>> = mutableMapOf()

    override fun changeUser(userId: String) {
        crashlytics.setUserId(userId)
    }

    // A non-empty map is appended after a space: message "Opened" with {id=4} logs "Opened
    // {id=4}", while a null or empty map leaves the message unchanged.
    override fun log(message: String, parameters: Map<String, Any?>?) {
        val parametersString =
            if (parameters != null && parameters.isNotEmpty()) " $parameters" else ""
        crashlytics.log(message + parametersString)
    }

    interface PropertyConfig {
        val firebaseCrashlyticsPropertyName: String
        /**
         * This should be one of the classes compared in clearCustomKey, such as
         * String::class.java; any other class makes a null value write nothing.
         */
        val firebaseCrashlyticsCustomKeyValueClass: Class<*>
    }

    interface Property {
        val firebaseCustomKey: Pair<String, Any?>
    }

    override fun registerProperties(configs: List<MonitoringProperty.Config>) {
        // Only user-property configs that implement PropertyConfig are kept; when a name repeats,
        // associate keeps the last class given for it.
        val customKeys = configs.filter { it.isUserProperty }
            .filterIsInstance<PropertyConfig>()
            .associate {
                it.firebaseCrashlyticsPropertyName to it.firebaseCrashlyticsCustomKeyValueClass
            }
        Log.v(TAG, "Registering ${customKeys.keys}")
        userCustomKeyNames += customKeys
    }

    private fun setCustomKey(
        customKeysBuilder: CustomKeysAndValues.Builder,
        key: String,
        value: Any?,
        config: PropertyConfig,
    ) {
        Log.v(TAG, "Setting custom key $key: $value")
        // A null value resets the key to its type's default through clearCustomKey; for example, a
        // Long key becomes 0L.
        if (value == null) {
            clearCustomKey(customKeysBuilder, key, config.firebaseCrashlyticsCustomKeyValueClass)
        } else {
            // An unsupported type throws, and because setProperties builds a single batch, no keys
            // from that call are sent.
            when (value) {
                is String -> customKeysBuilder.putString(key, value)
                is Int -> customKeysBuilder.putInt(key, value)
                is Long -> customKeysBuilder.putLong(key, value)
                is Float -> customKeysBuilder.putFloat(key, value)
                is Double -> customKeysBuilder.putDouble(key, value)
                is Boolean -> customKeysBuilder.putBoolean(key, value)
                else -> throw IllegalArgumentException("Unsupported value type for property $key: $value")
            }
        }
    }

    private fun clearCustomKey(
        customKeysBuilder: CustomKeysAndValues.Builder,
        key: String,
        keyClass: Class<*>,
    ) {
        // Int::class.java, Long::class.java, Float::class.java, Double::class.java and
        // Boolean::class.java are primitive classes, so keyClass must be the primitive class; a
        // boxed class such as java.lang.Integer matches no branch and nothing is written.
        when (keyClass) {
            String::class.java -> customKeysBuilder.putString(key, "")
            Int::class.java -> customKeysBuilder.putInt(key, 0)
            Long::class.java -> customKeysBuilder.putLong(key, 0L)
            Float::class.java -> customKeysBuilder.putFloat(key, 0f)
            Double::class.java -> customKeysBuilder.putDouble(key, 0.0)
            Boolean::class.java -> customKeysBuilder.putBoolean(key, false)
            else -> {} // Ignore unsupported types
        }
    }

    override fun setProperties(
        propertiesWithConfig: List<Pair<MonitoringProperty, MonitoringProperty.Config>>,
    ) {
        // One builder collects every key, so all of them reach Crashlytics in a single
        // setCustomKeys call.
        val customKeysBuilder = createCustomKeysBuilder()
        val keyValuesAndConfigs = propertiesWithConfig
            .filter { (property, _) -> property is Property }
            .map { (property, config) -> (property as Property) to (config as PropertyConfig) }
        keyValuesAndConfigs.forEach { (property, config) ->
            val (key, value) = property.firebaseCustomKey
            setCustomKey(customKeysBuilder, key, value, config)
        }
        // When no Property was given, setCustomKeys is skipped, so an empty list changes nothing.
        if (keyValuesAndConfigs.isNotEmpty()) {
            crashlytics.setCustomKeys(customKeysBuilder.build())
        }
    }

    override fun log(exception: Exception) {
        crashlytics.recordException(exception)
    }

    /**
     * An empty string is used to reset the user ID.
     */
    override fun userSignOut() {

        // Reset userID
        Log.v(TAG, "Clearing user properties ${userCustomKeyNames.keys}")
        changeUser("")

        // Only registered keys are reset, each to the default for its recorded class, and all are
        // sent in one batch; for example, a String key becomes "" and a Boolean key becomes false.
        if (userCustomKeyNames.isNotEmpty()) {
            val customKeysBuilder = createCustomKeysBuilder()
            userCustomKeyNames.forEach { (key, keyClass) ->
                clearCustomKey(customKeysBuilder, key, keyClass)
            }
            crashlytics.setCustomKeys(customKeysBuilder.build())
        }
    }
}
