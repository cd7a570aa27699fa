package com.quaderix.plugshare.core.app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A ReadWriteProperty that must be initialized with a fragment.
 * Uses the Fragment's view lifecycle such that the value can be
 * used in a fragment when the underlying view lifecycle is important.
 *
 * The value is cleared when the fragment's view is destroyed.
 */
class NullableAutoClearedValue<T>(val fragment: Fragment) :
    ReadWriteProperty<Fragment, T?> {
    private var _value: T? = null

    init {
        // Registered in init, so the view-lifecycle hookup starts once the fragment reaches
        // CREATED.
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // Each view recreation emits a new owner, and each gets its own observer. The
                    // value is cleared on every view destroy. Null emissions, sent after the view
                    // is gone, are skipped.
                    fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                        viewLifecycleOwner?.lifecycle?.addObserver(
                            object : DefaultLifecycleObserver {
                                override fun onDestroy(owner: LifecycleOwner) {
                                    _value = null
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): T? = _value

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: T?
    ) {
        // A value set while no view exists survives until the next view is destroyed.
        _value = value
    }
}

/**
 * Passes this fragment to NullableAutoClearedValue; T is the stored type.
 */
fun <T> Fragment.nullableAutoCleared() = NullableAutoClearedValue<T>(this)
