/*
 * Collects device, app, network and user details and builds the contact-form URL from them.
 * initialize must run before buildUrl: until then the telephony, package and network fields are
 * null, and displayMetrics is a fresh object whose sizes are 0, giving "0x0". The network state is
 * read once during initialize, so a connection change made later does not show in URLs built
 * afterwards.
 */
package com.mirovel.android.apara.modules.contactus

import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import app.core.module.logging.Logger
import app.settings.UserPreferences

class ContactUsPresenter(viewable: ContactUsView, private val userProperty: UserPreferences) {

    private val tag = "ContactUsPresenter"
    private var telephonyManager: TelephonyManager? = null
    private var packageInfo: PackageInfo? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkInfo: NetworkInfo? = null
    private var displayMetrics = DisplayMetrics()

    fun initialize(context: Context) {
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active; the internet parameter is then
        // empty.
        networkInfo = connectivityManager?.activeNetworkInfo

        displayMetrics = context.resources.displayMetrics

        buildUrl()

        Logger.log(tag, "Url = ${buildUrl()}")
    }

    /**
     * Width before height in pixels, e.g. 1080 and 2400 give "1080x2400".
     */
    fun getScreenSize(): String {
        return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    /**
     * Values are URL-encoded; a null field shows up as the text "null".
     */
    fun buildUrl(): String {
        // pid and appref are fixed. internet and screensize are not encoded, since they hold only
        // letters, digits and "x". The OS value joins the name and release without a space, so
        // release "13" becomes "Android13".
        return "https://support.example/contactus/form?" +
            "pid=90" +
            "&operator=${Uri.encode(telephonyManager?.simOperatorName)}" +
            "&token=${Uri.encode(userProperty.getFcmToken())}" +
            "&appv=${Uri.encode(packageInfo?.versionName)}" +
            "&devicemodel=${Uri.encode(Build.MODEL.trim())}" +
            "&deviceid=${Uri.encode(userProperty.getDeviceId())}" +
            "&appref=config143" +
            "&internet=${getConnectionType(networkInfo)}" +
            "&os=${Uri.encode("Android" + Build.VERSION.RELEASE)}" +
            "&screensize=${getScreenSize()}"
    }

    /**
     * A null networkInfo, or any type other than Wi-Fi or mobile, gives an empty string.
     */
    fun getConnectionType(networkInfo: NetworkInfo?): String {
        return if (networkInfo?.type == ConnectivityManager.TYPE_WIFI) "WiFi"
        else if (networkInfo?.type == ConnectivityManager.TYPE_MOBILE) "Mobile"
        else ""
    }
}
