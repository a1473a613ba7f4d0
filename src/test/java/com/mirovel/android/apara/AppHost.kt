/*
 * For each launch, loops for host.seconds of real time. Each pass moves the main looper by 100 ms,
 * draws a frame and follows a newly started activity. It then prints the screen when its set of
 * texts changes, performs the next queued tap, and returns to the caller when the current activity
 * finishes. The click queue is shared between launches, so taps left over carry into the next
 * launch.
 */
package com.mirovel.android.apara

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.TextView
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import c.b.a.b.integration.NotificationHandler
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The host's part only (what Android does for the app): starts the manifest's launcher activity,
 * runs the main looper, follows every started activity and prints the screen that is showing with
 * its visible texts. Run by the README's start command; `-Dhost.click="text;text"` taps the views
 * (or dialog buttons) with those texts (or content descriptions, e.g. "Menü", or "#" and a view id's name for an icon that has neither) in turn
 * ("+N" waits N seconds, "v" swipes a list on by a screen), as a user would; `-Dhost.seconds` bounds each launch
 * and `-Dhost.launches=2` opens the app a second time. `-Dhost.push="message"` sends the push broadcast
 * that the push service's client side would send, once the launch screen has started the next one; it
 * prints the posted notifications, and a tap on a notification's text opens it.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost : AppDriver() {

    /**
     * Cleared after the first send, so the push is sent once per test, not once per launch.
     */
    private var push: String? = System.getProperty("host.push")

    @Test
    fun run() {
        val launch = launchIntent()
        // Blank entries are dropped, so an empty property gives no taps.
        val clicks = ArrayDeque(System.getProperty("host.click", "").split(';').filter { it.isNotBlank() })
        // host.launches=2: the user opens the app again after the first run (same install, stored data kept)
        repeat(System.getProperty("host.launches", "1").toInt()) { run(launch, clicks) }
    }

    private fun run(launch: android.content.Intent, clicks: ArrayDeque<String>) {
        println("[host] launch ${launch.component!!.className}")
        // The deadline is set per call, so each launch gets its own host.seconds.
        val end = System.currentTimeMillis() + 1000L * System.getProperty("host.seconds", "20").toLong()
        var activity: Activity = start(launch)
        var shown = ""
        var pauseUntil = 0L
        // A stack of each caller and the intent it started: pushed on every start, popped when the
        // shown activity finishes.
        val callers = ArrayDeque<Pair<Activity, android.content.Intent>>()
        while (System.currentTimeMillis() < end) {
            // the app's clock moves with the run, so animations (drawer, pager) finish as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            drawFrame(activity.window.decorView)
            val next = shadowOf(activity).nextStartedActivity
            // An intent without a component has already been taken off the queue, so it is dropped
            // and the same screen stays.
            if (next != null && next.component != null) {
                println("[host] started ${next.component!!.className} ${next.extras?.keySet()?.toList() ?: emptyList<String>()}")
                callers.addLast(activity to next)
                activity = start(next)
                push?.let { push = null; push(it) }
                continue
            }
            // Only the latest dialog counts, and only while it is showing and was created on the
            // current activity.
            val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && ownedBy(it, activity) }
            val screen = describe(activity, dialog)
            // a scrolling strip only reorders its texts: print a screen again when its set of texts changes
            val key = screen.split(" | ").sorted().joinToString()
            if (key != shown) {
                println(screen)
                shown = key
            }
            // Taps go to a showing dialog instead of the activity below it.
            val root = dialog?.window?.decorView ?: activity.window.decorView
            // "+N": the user waits N seconds before the next tap
            clicks.firstOrNull()?.takeIf { it.matches(Regex("\\+\\d+")) }?.let { pauseUntil = System.currentTimeMillis() + 1000L * it.drop(1).toInt(); clicks.removeFirst() }
            if (clicks.isNotEmpty() && System.currentTimeMillis() >= pauseUntil &&
                (if (clicks.first() == "v") swipeUp(root) else click(root, clicks.first()) || tapNotification(clicks.first()))) {
                println("[host] tapped \"${clicks.removeFirst()}\"")
                continue
            }
            if (activity.isFinishing && next == null && dialog == null) {
                // back to the screen that started this one, with its result, as Android does
                val (caller, intent) = callers.removeLastOrNull()?.takeUnless { it.first.isFinishing } ?: break
                runCatching { shadowOf(caller).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
                println("[host] back to ${caller.javaClass.name}")
                activity = caller
                continue
            }
            Thread.sleep(100)
        }
        println("[host] end: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
    }

    private fun push(message: String) {
        ApplicationProvider.getApplicationContext<android.app.Application>()
            .sendBroadcast(NotificationHandler.buildIntent("FROM_MIROVEL_SHOW", null, null, message, null))
        // idle lets the broadcast's receivers run before the posted notifications are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("[host] pushed \"$message\"")
        for (n in notifications()) println("[notification] ${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
    }

    private fun notifications() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()
        .getSystemService(NotificationManager::class.java)).allNotifications

    private fun tapNotification(text: String): Boolean {
        // Matches the notification's text exactly, not its title, and sends the first match.
        val notification = notifications().firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text }
        notification?.contentIntent?.send()
        return notification != null
    }

    /** "v": the user swipes the first list or page that can scroll on by one screen height. */
    private fun swipeUp(view: View): Boolean {
        if (!view.isShown) return false
        if (view.canScrollVertically(1)) {
            // A list scrolls its rows through scrollListBy. Other views move their scroll offset
            // by their own height.
            if (view is AbsListView) view.scrollListBy(view.height) else view.scrollBy(0, view.height)
            return true
        }
        // Depth-first, so only the first scrollable view found is moved.
        return view is ViewGroup && (0 until view.childCount).any { swipeUp(view.getChildAt(it)) }
    }

    /** The device draws a frame: what moves in draw() (the drawer's slide) moves on. */
    private fun drawFrame(view: View) {
        // A zero-size view is skipped, since a bitmap cannot be created with zero width or height.
        if (view.width > 0 && view.height > 0) view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    private fun ownedBy(dialog: Dialog, activity: Activity) =
        generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity }

    private fun describe(activity: Activity, dialog: Dialog?): String {
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        val dialogTexts = mutableListOf<String>()
        dialog?.window?.decorView?.let { collect(it, dialogTexts) }
        return "[screen] ${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}" +
            if (dialog != null) "\n[dialog] ${dialogTexts.joinToString(" | ")}" else ""
    }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        // Blank texts are left out and the rest are trimmed, unlike texts in AppDriver, which
        // keeps them as they are.
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString().trim()
        // no page is rendered here: a web view shows the address it was given
        if (view is WebView) shadowOf(view).lastLoadedUrl?.let { into += "web: $it" }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
