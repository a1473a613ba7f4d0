package com.mirovel.android.apara.modules.video

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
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
class VideoTest {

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

    private fun clickText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text && view.isShown -> {
            var target: View = view
            while (!target.isClickable && target.parent is View) target = target.parent as View
            target.performClick()
        }
        view is ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun videoCategoriesListDetailWithPrerollAndFullScreen() {
        val list = openFromMenu(R.id.layoutSideMenu_linearLayout_videos)
        assertTrue(list is VideoListActivity)
        val tabs = list.findViewById<TabLayout>(R.id.activityVideoList_tabLayout)
        waitFor("first tab's videos") { texts(list.window.decorView).contains("Enflasyon ve faiz") }
        assertEquals(listOf("Ekonomi", "Piyasalar", "Söyleşi"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(texts(list.window.decorView).contains("Güne başlarken: piyasalar"))

        assertTrue(clickText(list.window.decorView, "Enflasyon ve faiz"))
        val detail = next(list)
        assertTrue(detail is VideoDetailActivity)
        waitFor("video detail") { texts(detail.window.decorView).contains("Ekonomistler değerlendirdi.") }
        val player = detail.findViewById<VideoWrapperView>(R.id.activityVideoDetail_videoWrapperView)
        // the pre-roll zone has an empty tag: the ad fails and the content plays
        waitFor("content playing") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); player.currentVideoPosition!! > 0 }

        detail.findViewById<View>(R.id.exomedia_controls_full_screen_button).performClick()
        val fullIntent = shadowOf(detail).peekNextStartedActivity()
        assertEquals("https://cdn.vendor.example/video/302.mp4", fullIntent.getStringExtra("EXTRAS_VIDEO_URL"))
        assertTrue(fullIntent.getLongExtra("EXTRAS_VIDEO_POSITION", 0) > 0)
        val full = next(detail)
        assertTrue(full is VideoFullScreenActivity)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        full.onBackPressed()
        val back = shadowOf(full).resultIntent.getLongExtra("EXTRAS_VIDEO_POSITION", 0)
        assertTrue(back > fullIntent.getLongExtra("EXTRAS_VIDEO_POSITION", 0))
        shadowOf(detail).receiveResult(fullIntent, shadowOf(full).resultCode, shadowOf(full).resultIntent)
        assertTrue(player.currentVideoPosition!! >= back)
    }
}
