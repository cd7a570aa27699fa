/*
 * Holds login reminder thresholds, defaulting to thirty days and five launches.
 */
package com.brarator.plugshare.data.model.appconfig

data class LoginReminder(

	val minimumDays: Int = 30,
	val minimumLaunches: Int = 5
)
