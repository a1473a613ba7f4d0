/*
 * Robolectric tests of the gallery screens, opened from the side menu through AppDriver.
 * openGallery waits until the list's ViewPager has an adapter and returns the pager together with
 * its activity. The tests then open a gallery's detail, check that paged galleries and photos are
 * joined in order, and check the retry after a failed first page. That failure is forced through
 * the stub server's STUB_MODE endpoint.
 */
package com.mirovel.android.apara.modules.gallery

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class GalleryTest : AppDriver() {

    private fun openGallery(): Pair<ViewPager, Activity> {
        val list = openFromMenu(R.id.layoutSideMenu_linearLayout_gallery)
        assertTrue(list is GalleryListActivity)
        var slider: ViewPager? = null
        // find may return null before the pager is inflated. also stores every hit, so slider
        // holds the pager once the wait ends.
        waitFor("gallery slider") { find(list.window.decorView, ViewPager::class.java).also { slider = it }?.adapter != null }
        return slider!! to list
    }

    private fun detailTexts(detail: Activity) = texts(detail.findViewById(R.id.activityGalleryDetail_recyclerView))

    @Test
    fun galleryListOpensTheTappedGalleryWithItsPhotos() {
        val (slider, list) = openGallery()
        val picture = slider.getChildAt(0).findViewById<ImageView>(R.id.layoutSliderItem_imageView)
        waitFor("the gallery's picture") { picture.drawable != null }
        picture.performClick()
        val intent = shadowOf(list).peekNextStartedActivity()
        // The tapped gallery's id travels as the GALLERY_ID extra. The 0 default would only show
        // up if the extra were missing.
        assertEquals(201, intent.getIntExtra(GalleryDetailActivity.GALLERY_ID, 0))
        val detail = next(list)
        assertTrue(detail is GalleryDetailActivity)
        waitFor("gallery detail") { detailTexts(detail).contains("Endeks haftayı artıda kapattı.") }
        assertTrue(detailTexts(detail).contains("Haftanın piyasa özeti"))
    }

    @Test
    @Config(qualifiers = "h2000dp") // a screen tall enough for every photo with its picture
    fun pagesAreJoinedInOrderUntilTheServerAnnouncesNoMore() {
        // the stand-in serves two galleries (and two photos) a page
        val (slider, list) = openGallery()
        // The stub serves two galleries a page, so a count of 3 means a second page was added to
        // the first two.
        waitFor("second page of galleries") { slider.adapter!!.count == 3 }
        slider.getChildAt(0).findViewById<View>(R.id.layoutSliderItem_imageView).performClick()
        val detail = next(list)
        val photos = listOf("Endeks haftayı artıda kapattı.", "Kur yatay seyretti.", "Altın rekor kırdı.")
        waitFor("all photos") { detailTexts(detail).containsAll(photos) }
        // One more second of looper time gives any late page request room to run, so the order
        // check and the missing progress row are judged after loading settles.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Filtering to the known captions checks their order, not just that they are present.
        assertEquals(photos, detailTexts(detail).filter { it in photos })
        assertEquals(null, find(detail.findViewById(R.id.activityGalleryDetail_recyclerView), android.widget.ProgressBar::class.java))
        assertEquals(3, slider.adapter!!.count)
    }

    @Test
    fun retryAfterAFailedFirstPageLoadsTheGalleries() {
        val stubMode = "http://api.portal.example/_stub?STUB_MODE="
        // Only the link 308 endpoint is made to fail before the screen opens. The finally resets
        // the mode even if the wait throws, so the retry and later tests get normal answers.
        URL(stubMode + "error@/v1/link/308").readText()
        val list = try {
            openFromMenu(R.id.layoutSideMenu_linearLayout_gallery).also { list ->
                waitFor("the error state") { texts(list.window.decorView).contains("Tekrar Dene") }
            }
        } finally {
            URL(stubMode).readText()
        }
        // The retry runs after the reset, so it must load the galleries and fill the pager.
        tap(list, "Tekrar Dene")
        waitFor("the galleries after the retry") { (find(list.window.decorView, ViewPager::class.java)?.adapter?.count ?: 0) > 0 }
    }
}
