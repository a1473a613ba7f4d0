package com.mirovel.android.apara

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The host's part only (what Android does for the app): starts the manifest's launcher activity,
 * runs the main looper, follows every started activity and prints the screen that is showing with
 * its visible texts. Run by the README's start command; `-Dhost.click="text;text"` taps the views
 * (or dialog buttons) with those texts in turn, as a user would; `-Dhost.seconds` bounds each launch
 * and `-Dhost.launches=2` opens the app a second time.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun run() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val clicks = ArrayDeque(System.getProperty("host.click", "").split(';').filter { it.isNotBlank() })
        // host.launches=2: the user opens the app again after the first run (same install, stored data kept)
        repeat(System.getProperty("host.launches", "1").toInt()) { run(launch, clicks) }
    }

    private fun run(launch: android.content.Intent, clicks: ArrayDeque<String>) {
        println("[host] launch ${launch.component!!.className}")
        val end = System.currentTimeMillis() + 1000L * System.getProperty("host.seconds", "20").toLong()
        var activity: Activity = start(launch)
        var shown = ""
        var tapAfter = 0L
        val callers = ArrayDeque<Pair<Activity, android.content.Intent>>()
        while (System.currentTimeMillis() < end) {
            // the app's clock moves with the run, so animations (drawer, pager) finish as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            frame(activity.window.decorView)
            val next = shadowOf(activity).nextStartedActivity
            if (next != null && next.component != null) {
                println("[host] started ${next.component!!.className} ${next.extras?.keySet()?.toList() ?: emptyList<String>()}")
                callers.addLast(activity to next)
                activity = start(next)
                continue
            }
            val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && ownedBy(it, activity) }
            val screen = describe(activity, dialog)
            // a scrolling strip only reorders its texts: print a screen again when its set of texts changes
            val key = screen.split(" | ").sorted().joinToString()
            if (key != shown) {
                println(screen)
                shown = key
            }
            val root = dialog?.window?.decorView ?: activity.window.decorView
            // "35s" in host.click: the user waits that long (the app idles) before the next tap
            clicks.firstOrNull()?.takeIf { it.endsWith("s") }?.dropLast(1)?.toLongOrNull()?.let {
                println("[host] waits ${it}s")
                tapAfter = System.currentTimeMillis() + 1000 * it
                clicks.removeFirst()
            }
            if (clicks.isNotEmpty() && System.currentTimeMillis() >= tapAfter && click(root, clicks.first())) {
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

    private fun start(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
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
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString().trim()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /** What drawing a frame does on a device: running scrolls and slides (the side menu) move on. */
    private fun frame(view: View) {
        view.computeScroll()
        if (view is ViewGroup) for (i in 0 until view.childCount) frame(view.getChildAt(i))
    }

    private fun click(view: View, text: String): Boolean {
        // "#name" taps the view with that id, for views without a text (icons)
        if (text.startsWith("#")) return view.findViewById<View>(view.resources.getIdentifier(text.drop(1), "id", view.context.packageName))
            ?.takeIf { it.isShown }?.performClick() ?: false
        if (!view.isShown) return false
        if (view is TextView && view.text.toString().trim() == text) {
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            return (target ?: view).performClick()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
        return false
    }
}
