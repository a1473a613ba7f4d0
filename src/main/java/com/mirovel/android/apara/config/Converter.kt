package com.mirovel.android.apara.config

/**
 * Base of the component builders: T is the builder itself, K the component that build() returns.
 */
interface Converter<out T, out K> {
    fun appComponent(components: AparaComponents): T

    fun build(): K
}
