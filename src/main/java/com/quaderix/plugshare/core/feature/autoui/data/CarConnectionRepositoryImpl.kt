/*
 * Publishes the device's car connection state as LiveData, mapping each CarConnection integer
 * constant to a CarConnectionType and reporting UNKNOWN until the first update arrives.
 * Observation starts in the constructor, so the value begins updating as soon as an instance
 * exists.
 */
package com.quaderix.plugshare.core.feature.autoui.data

import android.content.Context
import androidx.car.app.connection.CarConnection
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType

internal class CarConnectionRepositoryImpl(
    private val context: Context
) : CarConnectionRepository {

    /**
     * Seeded with UNKNOWN so observers get a value before the first connection callback.
     */
    private val _carConnectionType = MutableLiveData<CarConnectionType>(CarConnectionType.UNKNOWN)
    override fun getCarConnectionType(): LiveData<CarConnectionType> = _carConnectionType

    init {
        observeCarConnection()
    }

    private fun observeCarConnection() {
        // Registration is posted to the main executor because LiveData.observe must be called on
        // the main thread, while construction may happen elsewhere.
        ContextCompat.getMainExecutor(context).execute {
            // Tied to the process lifecycle, so updates keep arriving while the app process is
            // started and the observer is never removed per screen.
            CarConnection(context).type.observe(ProcessLifecycleOwner.get()) { connectionState ->
                _carConnectionType.value = when (connectionState) {
                    CarConnection.CONNECTION_TYPE_NOT_CONNECTED -> CarConnectionType.NOT_CONNECTED
                    CarConnection.CONNECTION_TYPE_NATIVE -> CarConnectionType.AAOS
                    CarConnection.CONNECTION_TYPE_PROJECTION -> CarConnectionType.PROJECTED
                    else -> CarConnectionType.UNKNOWN
                }
            }
        }
    }

}
