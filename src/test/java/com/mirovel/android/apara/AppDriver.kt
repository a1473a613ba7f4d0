/*
 * Test base whose helpers drive Robolectric activities. start builds and sets up an activity from
 * an intent's component class, and next waits for the activity a screen started and then starts
 * it. await polls a condition while idling the main looper by clockStep. The view helpers walk the
 * tree depth-first: texts and click skip hidden views, while findAll does not.
 */
package com.mirovel.android.apara

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the tests share to drive the app as a user would: start it from the launcher (splash, the tutorial's
 * "Geç", the main screen), follow the screens it starts, run the main looper while waiting, read the visible
 * texts and tap by text.
 */
abstract class AppDriver {

    /** How far each wait moves the app's clock (zero: only what is due now runs). */
    protected open val clockStep: Duration = Duration.ZERO

    /** The intent of the screen that [next] opened last. */
    protected var started: Intent? = null

    /** Runs the main looper until [get] gives a value, [seconds] at most. */
    protected fun <T : Any> await(what: String, seconds: Int = 30, get: () -> T?): T {
        // The deadline uses wall-clock time, not the looper's clock: seconds = 30 ends the loop
        // 30000 ms of real time after it begins.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            // idles first: posted work (click debouncing, load start) runs before the check
            shadowOf(Looper.getMainLooper()).idleFor(clockStep)
            get()?.let { return it }
            // Checked after get, so a value that turns up on the last pass still counts. Past the
            // deadline, the assertion fails the test.
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    protected fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        // takeIf turns false into null, so await keeps polling until the condition is true.
        await(what, seconds) { condition().takeIf { it } }
    }

    /** The launcher's intent for the app (the manifest's launcher activity, the splash). */
    protected fun launchIntent(): Intent {
        // Starts the provider that sets up ProcessLifecycleOwner, so code that observes the
        // process lifecycle has an owner under Robolectric.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    /** The launcher activity (the splash), as the launcher opens it. */
    protected fun launch(): Activity = start(launchIntent())

    /** Runs the start-up (settings, symbols, config) until the splash hands on; returns the splash. */
    protected fun startApp(): Activity = launch().also { splash ->
        waitFor("the splash to start the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
    }

    /**
     * The class is loaded by the component's name, so the intent must be explicit. setup runs the
     * activity through create, start, resume and visible.
     */
    protected fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** The screen that [from] starts, set up. */
    protected fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent from the shadow's queue, so each call of next
        // moves on to the following start.
        started = await("next screen after ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity }
        return start(started!!)
    }

    /** Launcher → splash → tutorial "Geç" (first run) → main screen. */
    protected fun openMain(): Activity {
        var screen = next(launch())
        // With no skip view, or a click that no listener handled, the current screen is returned.
        // Only a handled click waits for the screen the tutorial starts.
        if (screen.findViewById<View>(R.id.activityTutorial_linearLayout_skip)?.performClick() == true) screen = next(screen)
        return screen
    }

    /** Launcher → … → main screen → side-menu entry. */
    protected fun openFromMenu(menuId: Int): Activity {
        val main = openMain()
        main.findViewById<View>(menuId).performClick()
        return next(main)
    }

    /** The texts of the visible text views under [view]. */
    protected fun texts(view: View): List<String> = when {
        // isShown is false when this view or any ancestor is not visible, so a hidden group drops
        // all its texts.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun <T : View> findAll(view: View, type: Class<T>): List<T> = when {
        // A match stops the descent, so views nested inside a matching view are not listed.
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { findAll(view.getChildAt(it), type) }
        else -> emptyList()
    }

    protected fun <T : View> find(view: View, type: Class<T>): T? = findAll(view, type).firstOrNull()

    /**
     * Taps the visible view with [text] (or its content description, or "#" and its id's name) or its clickable
     * parent, as a user would.
     */
    protected fun click(view: View, text: String): Boolean {
        if (!view.isShown) return false
        // Surrounding spaces of a text view are ignored. runCatching is needed because
        // getResourceEntryName throws for a view without a resource id.
        if (view is TextView && view.text.toString().trim() == text || view.contentDescription?.toString() == text ||
            text == "#" + runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()) {
            var target: View? = view
            while (target != null && !target.isClickable) {
                // a row of a list view: Android hands the tap to the list as an item click
                (target.parent as? AdapterView<*>)?.let { list -> val at = list.getPositionForView(target); return list.performItemClick(target, at, list.getItemIdAtPosition(at)) }
                target = target.parent as? View
            }
            return (target ?: view).performClick()
        }
        // Children are tried in order and the first hit wins, so with two matches the one earlier
        // in the tree is tapped.
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
        return false
    }

    protected fun tap(activity: Activity, text: String) {
        assertTrue("no \"$text\" to tap", click(activity.window.decorView, text))
        // idle runs what the tap posted without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
