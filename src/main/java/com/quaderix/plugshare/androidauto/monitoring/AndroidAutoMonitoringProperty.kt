/*
 * Reports whether Android Auto is in use as a monitoring property, giving the Firebase Analytics
 * provider the key "android_auto" and the flag as text. The nested Config registers this class
 * with a false default under that same name.
 */
package com.quaderix.plugshare.androidauto.monitoring

import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

class AndroidAutoMonitoringProperty(
	enabled: Boolean = false,
) : MonitoringProperty, FirebaseAnalyticsMonitoringProvider.Property {
	/**
	 * The value is the Boolean's toString, so Firebase receives "true" or "false".
	 */
	override val firebaseAnalyticsProperty: Pair<String, String> = Pair(
		first = "android_auto",
		second = enabled.toString(),
	)

	object Config :
		MonitoringProperty.Config(AndroidAutoMonitoringProperty::class.java, false),
		FirebaseAnalyticsMonitoringProvider.PropertyConfig {
		override val firebaseAnalyticsPropertyName: String = "android_auto"
	}
}
