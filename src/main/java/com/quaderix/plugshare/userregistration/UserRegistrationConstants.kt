/*
 * Holds constants for user registration, here a maximum user name length.
 */
package com.quaderix.plugshare.userregistration

object UserRegistrationConstants {
    const val MAX_USER_NAME_LENGTH = 32
}
