// Stand-in for the Kotlin extension Firebase.remoteConfig (firebase-config-ktx, not served here).
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
