/*
 * Pairs an ad zone name with a default value and a mobile value.
 */
package app.config

data class AdvertorialZone(
    val zone: String = "",

    val value: String = "",

    val valueMobile: String = ""
)
