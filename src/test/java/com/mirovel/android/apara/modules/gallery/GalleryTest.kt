package com.mirovel.android.apara.modules.gallery

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.mirovel.android.apara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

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

    private fun openGallery(): Pair<ViewPager, Activity> {
        val list = openFromMenu(R.id.layoutSideMenu_linearLayout_gallery)
        assertTrue(list is GalleryListActivity)
        var slider: ViewPager? = null
        waitFor("gallery slider") { find(list.window.decorView, ViewPager::class.java).also { slider = it }?.adapter != null }
        return slider!! to list
    }

    private fun detailTexts(detail: Activity) = texts(detail.findViewById(R.id.activityGalleryDetail_recyclerView))

    @Test
    fun galleryListOpensTheTappedGalleryWithItsPhotos() {
        val (slider, list) = openGallery()
        slider.getChildAt(0).findViewById<View>(R.id.layoutSliderItem_imageView).performClick()
        val intent = shadowOf(list).peekNextStartedActivity()
        assertEquals(201, intent.getIntExtra(GalleryDetailActivity.GALLERY_ID, 0))
        val detail = next(list)
        assertTrue(detail is GalleryDetailActivity)
        waitFor("gallery detail") { detailTexts(detail).contains("Endeks haftayı artıda kapattı.") }
        assertTrue(detailTexts(detail).contains("Haftanın piyasa özeti"))
    }

    @Test
    fun pagesAreJoinedInOrderUntilTheServerAnnouncesNoMore() {
        // the stand-in serves two galleries (and two photos) a page
        val (slider, list) = openGallery()
        waitFor("second page of galleries") { slider.adapter!!.count == 3 }
        slider.getChildAt(0).findViewById<View>(R.id.layoutSliderItem_imageView).performClick()
        val detail = next(list)
        val photos = listOf("Endeks haftayı artıda kapattı.", "Kur yatay seyretti.", "Altın rekor kırdı.")
        waitFor("all photos") { detailTexts(detail).containsAll(photos) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(photos, detailTexts(detail).filter { it in photos })
        assertEquals(null, find(detail.findViewById(R.id.activityGalleryDetail_recyclerView), android.widget.ProgressBar::class.java))
        assertEquals(3, slider.adapter!!.count)
    }
}
