/*
 * Covers the video section under Robolectric: the category tabs and list, the detail page with a
 * failing pre-roll ad and playing content, and the hand-off of the play position to full screen
 * and back. Other tests check that a failed pull-to-refresh clears the spinner and shows the
 * error. They also check that a video arriving after its detail screen was destroyed is not shown.
 */
package com.mirovel.android.apara.modules.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.mirovel.android.apara.uikit.VideoWrapperView
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTest : AppDriver() {

    @Test
    fun videoCategoriesListDetailWithPrerollAndFullScreen() {
        val list = openFromMenu(R.id.layoutSideMenu_linearLayout_videos)
        assertTrue(list is VideoListActivity)
        val tabs = list.findViewById<TabLayout>(R.id.activityVideoList_tabLayout)
        waitFor("first tab's videos") { texts(list.window.decorView).contains("Enflasyon ve faiz") }
        // Tab titles in this exact order come from the stubbed categories.
        assertEquals(listOf("Ekonomi", "Piyasalar", "Söyleşi"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(texts(list.window.decorView).contains("Güne başlarken: piyasalar"))

        assertTrue(click(list.window.decorView, "Enflasyon ve faiz"))
        val detail = next(list)
        assertTrue(detail is VideoDetailActivity)
        waitFor("video detail") { texts(detail.window.decorView).contains("Ekonomistler değerlendirdi.") }
        val player = detail.findViewById<VideoWrapperView>(R.id.activityVideoDetail_videoWrapperView)
        // the pre-roll zone has an empty tag: the ad fails and the content plays
        waitFor("content playing") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); player.currentVideoPosition!! > 0 }

        // The full-screen button is inside the player controls, so its id comes from the player
        // library's layout.
        detail.findViewById<View>(R.id.exomedia_controls_full_screen_button).performClick()
        // peek leaves the intent queued, so next(detail) below can still open it.
        val fullIntent = shadowOf(detail).peekNextStartedActivity()
        assertEquals("https://cdn.vendor.example/video/302.mp4", fullIntent.getStringExtra("EXTRAS_VIDEO_URL"))
        // Greater than 0 because content was already playing when full screen was requested.
        assertTrue(fullIntent.getLongExtra("EXTRAS_VIDEO_POSITION", 0) > 0)
        val full = next(detail)
        assertTrue(full is VideoFullScreenActivity)
        // Three simulated seconds let full-screen playback move past the position it was handed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        full.onBackPressed()
        // Back sets the position reached in full screen as the activity result.
        val back = shadowOf(full).resultIntent.getLongExtra("EXTRAS_VIDEO_POSITION", 0)
        assertTrue(back > fullIntent.getLongExtra("EXTRAS_VIDEO_POSITION", 0))
        // Feeds the result back to the detail screen as the system would on return.
        shadowOf(detail).receiveResult(fullIntent, shadowOf(full).resultCode, shadowOf(full).resultIntent)
        // Uses at least instead of equal because the detail player may advance after seeking.
        assertTrue(player.currentVideoPosition!! >= back)
    }

    /** A pull-to-refresh that fails ends the spinner and shows the error with its retry. */
    @Test
    fun failedPullToRefreshShowsTheError() {
        val list = openFromMenu(R.id.layoutSideMenu_linearLayout_videos)
        waitFor("first tab's videos") { texts(list.window.decorView).contains("Enflasyon ve faiz") }
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.fragmentVideoList_swipeRefreshLayout)
        val stubMode = "http://api.portal.example/_stub?STUB_MODE="
        // Only the list path of one category fails; the tabs and other calls keep normal answers.
        URL(stubMode + "error@/v1/link/306").readText()
        try {
            // Setting isRefreshing only shows the spinner and does not call the listener, so the
            // listener is called below.
            swipe.isRefreshing = true
            // mListener is private to SwipeRefreshLayout, so reflection is used to call onRefresh
            // like a real pull would.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // Waits for the retry label of the error state.
            waitFor("the error state") { texts(list.window.decorView).contains("Tekrar Dene") }
        } finally {
            URL(stubMode).readText()
        }
        // Checked after the stub reset; the failure path must have turned the spinner off.
        assertFalse(swipe.isRefreshing)
    }

    /** A detail screen closed while its video is on the way neither shows nor plays it. */
    @Test
    fun videoArrivingAfterTheDetailClosedIsNotShown() {
        val main = openMain()
        val intent = Intent(main, VideoDetailActivity::class.java).putExtra("EXTRAS_VIDEO_ID", "302")
        // create() starts the video request without resuming the screen.
        val closed = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).create()
        val title = closed.get().findViewById<TextView>(R.id.activityVideoDetail_textView_title)
        closed.destroy()
        // The second screen asks for the same video, so its arrival shows the first screen's reply
        // is due too.
        val open = start(intent)
        waitFor("the open screen's video") { texts(open.window.decorView).contains("Enflasyon ve faiz") }
        // Extra time plus an idle lets any late reply to the destroyed screen be delivered before
        // the check.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // An empty title means the destroyed screen neither showed nor started the video.
        assertEquals("", title.text.toString())
    }
}
