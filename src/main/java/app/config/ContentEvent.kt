/*
 * Lists analytics content events, each tied to a fixed event name. Logging an event sends the
 * chosen item's name and a slug id derived from that name.
 */
package app.config

import android.os.Bundle
import app.core.module.logging.Logger
import app.ui.extensions.toAsciiSlug
import com.google.firebase.analytics.FirebaseAnalytics

enum class ContentEvent(val contentId: String) {
    SideMenuItem("content_sol_menu"),
    TabBarItem("content_tab_bar"),
    NewsDetail("content_haber_detay"),
    RalriRa("content_sembol_detay"),
    GalleryNewsDetail("content_galeri_haber_detay"),
    VideoNewsDetail("content_video_haber_detay");


    fun logEvent(itemName: String, id: String? = null) {
        val bundle = Bundle()
        // Spaces become underscores before slugging, so "Son Dakika" reaches toAsciiSlug as
        // "Son_Dakika".
        val itemId = itemName.replace(" ", "_").toAsciiSlug()
        Logger.debug("LogEvent","$contentId - $itemName - $itemId")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        Logger.logAnalyticsEvent(contentId, bundle)
    }
}
