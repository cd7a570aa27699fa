/*
 * Navigation targets the vehicle plugs filter screen can be sent to.
 */
package com.quaderix.plugshare.map.filters.vehicleplugs

sealed class VehiclePlugsNavigation {
  object ToSignInSignUp : VehiclePlugsNavigation()
  object ToVehicleList : VehiclePlugsNavigation()
  object ToAddVehicle : VehiclePlugsNavigation()
}
