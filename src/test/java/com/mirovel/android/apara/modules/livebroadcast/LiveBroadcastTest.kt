package com.mirovel.android.apara.modules.livebroadcast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.mirovel.android.apara.uikit.VideoWrapperView
import com.mirovel.android.apara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveBroadcastTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private var started: Intent? = null

    private fun next(from: Activity): Activity {
        var intent: Intent? = null
        waitFor("next screen after ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        started = intent
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Launcher → splash → tutorial "Geç" → main screen → side-menu entry. */
    private fun openFromMenu(menuId: Int): Activity {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var screen = next(Robolectric.buildActivity(Class.forName(context.packageManager
            .getLaunchIntentForPackage(context.packageName)!!.component!!.className) as Class<Activity>).setup().get())
        if (screen.findViewById<View>(R.id.activityTutorial_linearLayout_skip)?.performClick() == true) screen = next(screen)
        screen.findViewById<View>(menuId).performClick()
        return next(screen)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun liveStreamPlaysTheUrlSignedWithTheApiToken() {
        val live = openFromMenu(R.id.layoutSideMenu_linearLayout_liveBroadcast)
        assertTrue(live is LiveBroadcastActivity)
        val player = live.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as VideoWrapperView
        val url = VideoWrapperView::class.java.getDeclaredField("videoUrl").apply { isAccessible = true }
        waitFor("signed stream url") { url.get(player) != null }
        // /token gave a bearer token; /videotoken signed the configured stream with it
        assertTrue(Regex("http://live\\.portal\\.example/live/stream\\.m3u8\\?token=[0-9a-f]{32}").matches(url.get(player) as String))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(player.currentVideoPosition!! > 0)
    }
}
