/*
 * Drives the live broadcast screen under Robolectric and checks that its player gets a signed
 * stream URL and starts playing. It also checks that a URL arriving while the screen is stopped is
 * not applied. A later start must request it again. Both tests read the player's private videoUrl
 * field by reflection because the view does not expose it.
 */
package com.mirovel.android.apara.modules.livebroadcast

import android.os.Looper
import android.view.ViewGroup
import com.mirovel.android.apara.uikit.VideoWrapperView
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveBroadcastTest : AppDriver() {

    @Test
    fun liveStreamPlaysTheUrlSignedWithTheApiToken() {
        val live = openFromMenu(R.id.layoutSideMenu_linearLayout_liveBroadcast)
        assertTrue(live is LiveBroadcastActivity)
        val player = live.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as VideoWrapperView
        // videoUrl is private to VideoWrapperView, so reflection with isAccessible is the only way
        // to read it.
        val url = VideoWrapperView::class.java.getDeclaredField("videoUrl").apply { isAccessible = true }
        waitFor("signed stream url") { url.get(player) != null }
        // /token gave a bearer token; /videotoken signed the configured stream with it
        assertTrue(Regex("http://live\\.portal\\.example/live/stream\\.m3u8\\?token=[0-9a-f]{32}").matches(url.get(player) as String))
        // Advances the main looper's clock by two seconds so the player can move past position 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(player.currentVideoPosition!! > 0)
    }

    /** A stream URL that comes after the screen stopped is not played; the next start asks for it again. */
    @Test
    fun streamArrivingAfterTheScreenStoppedIsNotPlayed() {
        openMain()
        // create().start() without resume leaves the activity in the started state, so stop()
        // below is a normal lifecycle step.
        val live = Robolectric.buildActivity(LiveBroadcastActivity::class.java).create().start()
        val player = live.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as VideoWrapperView
        val url = VideoWrapperView::class.java.getDeclaredField("videoUrl").apply { isAccessible = true }
        live.stop()
        // the token and signing requests answer well within this time
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // Idling the main looper each tick delivers any posted reply, so a late URL would have
            // been applied by the time the loop ends.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Still null, which shows the reply that arrived after stop was discarded.
        assertEquals(null, url.get(player))
        live.start()
        waitFor("signed stream url") { url.get(player) != null }
    }
}
