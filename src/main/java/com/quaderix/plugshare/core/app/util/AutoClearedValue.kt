/*
 * Fragment property delegate whose value lives only as long as the fragment's current view.
 * Reading it before it is set, or after that view's lifecycle is destroyed, throws, so callers
 * must set it again for each new view.
 */
package com.quaderix.plugshare.core.app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var _value: T? = null

    init {
        // Registered at fragment creation so every view lifecycle that later appears gets its own
        // destroy observer, covering views that are torn down and recreated.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment, {
                    it?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            _value = null
                        }
                    })
                })
            }
        })
    }

    /**
     * Throws IllegalStateException whenever no value is held.
     */
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        _value ?: throw IllegalStateException(
            "should never call auto-cleared-value get when it might not be available"
        )

    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        _value = value
    }
}

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
