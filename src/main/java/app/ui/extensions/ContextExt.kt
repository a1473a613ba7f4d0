/*
 * Context and Activity helpers that show a status dialog, open links, launch one external app or
 * its store page, restart the main screen and show toasts. Each helper that starts something
 * catches its failure and logs it through Logger instead of crashing. The link and app launchers
 * also tell the user with a short toast, while the dialog helper returns null. The JvmName
 * variants expose the same calls as plain functions for Java callers.
 */
package app.ui.extensions

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.core.module.logging.Logger
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.uikit.alarm.StatusAlertDialog
import com.mirovel.android.apara.uikit.alarm.DialogProperties

/**
 * The builder fills a fresh DialogProperties, and the dialog is then built from this activity and
 * those properties. Any failure while building or showing is logged and gives null.
 */
fun Activity.showAlertDialog(builder: (DialogProperties) -> Unit): Dialog? =
    try {
        DialogProperties().run {
            builder(this)
            StatusAlertDialog(this@showAlertDialog, this)
        }.also { it.show() }
    } catch (t: Throwable) {
        Logger.log(t)
        null
    }

@JvmName("showAlertDialogOf") fun showAlertDialog(activity: Activity, builder: DialogProperties.() -> Unit): Dialog? =
    activity.showAlertDialog { it.builder() }

fun Context.startWebActivity(link: String) {
    try {
        // The viewer opens over the app; the caller's activity and the process stay.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: ActivityNotFoundException) {
        Logger.log(e)
        toastShort("Aksiyonu gerçekleştirecek uygulama bulunamadı.")
    }
}

@JvmName("startWebActivityOf") fun startWebActivity(context: Context, link: String) = context.startWebActivity(link)

fun Context.startSabahActivity() {
    try {
        val sabahPackageName = "tr.sabah"
        val packageManager = packageManager
        // This returns null when the package has no launchable activity, which selects the
        // store-page branch.
        val sabahLaunchIntent = packageManager.getLaunchIntentForPackage(sabahPackageName)
        if (sabahLaunchIntent != null) { //uygulama cihazda var, aç uygulamayı
            // NEW_TASK lets this start from a non-activity context such as the application
            // context.
            sabahLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(sabahLaunchIntent)
        } else { // sabah uygulamasına google play ile yönlendir.
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            viewIntent.data = Uri.parse("market://details?id=$sabahPackageName")
            startActivity(viewIntent)
        }
    } catch (e: Exception) {
        // Catching Exception also covers a device with no app able to open the store link.
        Logger.log(e)
        toastShort("Aksiyonu gerçekleştirilecek uygulama bulunamadı.")
    }
}

@JvmName("startSabahActivityOf") fun startSabahActivity(context: Context) = context.startSabahActivity()

fun Context.startMainActivity(privacyItemIndex: Int, shouldShowPrivacyDialog: Boolean) {
    with(Intent(this, MainActivity::class.java)) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Together with NEW_TASK this clears the current task, so MainActivity starts as its only
        // activity and back does not return to earlier screens.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        putExtra("EXTRAS_PRIVACY_ITEM_INDEX", privacyItemIndex)
        putExtra("EXTRAS_SHOULD_SHOW_PRIVACY_DIALOG", shouldShowPrivacyDialog)
        startActivity(this)
    }
}

@JvmName("startMainActivityOf") fun startMainActivity(context: Context, privacyItemIndex: Int, shouldShowPrivacyDialog: Boolean) =
    context.startMainActivity(privacyItemIndex, shouldShowPrivacyDialog)

fun Context.toastShort(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, message, duration).show()
