/*
 * Holds the app version, its URL and an optional forced-update message, which is off by default.
 */
package app.config

data class AparaAppInfo(
    val appVersion: String = "",

    val appUrl: String = "",

    val showForceUpdateMessage:Boolean = false,

    val forceUpdateMessageTitle:String = "",

    val forceUpdateMessageContent:String = ""
)
