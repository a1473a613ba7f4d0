package com.mirovel.android.apara.config

/**
 * T is the value read from the components, and K is the key identifying this converter.
 */
interface Converter<out T, out K> {
    val key: K

    fun fromComponents(components: AparaComponents): T?
}
