/*
 * A read-only delegate that runs its initializer once, on first read, and then returns the cached
 * result. A private sentinel marks the unset state, so a null result is cached too.
 */
package com.mirovel.android.apara.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class LazyValue<T, V>(private val initializer: (T, KProperty<*>) -> V): ReadOnlyProperty<T, V> {

    private var value: Any? = Uninitialized

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value === Uninitialized) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    private object Uninitialized
}
