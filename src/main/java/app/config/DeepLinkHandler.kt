/*
 * Turns a link string into navigation. The prefix of the url picks a branch, and the text after
 * the scheme becomes an id or address. That value is put in a Bundle extra for a detail or web
 * screen, which is opened with startActivityForResult. Branches are tested top to bottom and the
 * first matching prefix wins. A null url, or one with no known prefix, yields false.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.extensions.startWebActivity
import com.mirovel.android.apara.modules.gallery.GalleryDetailActivity
import com.mirovel.android.apara.modules.news.NewsDetailActivity
import com.mirovel.android.apara.modules.video.VideoDetailActivity
import com.mirovel.android.apara.modules.webview.WebViewActivity

object DeepLinkHandler {
    // Opens the screen a link points to; returns whether the link was handled.
    fun handle(context: Context, url: String?): Boolean {
        // Each test compares with `== true`, so a null url fails every prefix check and falls
        // through to the else branch.
        return when {
            url?.startsWith("album") == true -> {
                val albumId = url.replace("album://", "").toIntOrNull() ?: return false
                (context as? Activity)?.apply {
                    val intent = Intent(context, GalleryDetailActivity::class.java)
                    val bundle = Bundle().apply {
                        putInt("EXTRAS_GALLERY_ID", albumId)
                    }
                    intent.putExtras(bundle)
                    // Every screen started by this handler uses request code 1.
                    this.startActivityForResult(intent, 1)
                }
                return true
            }
            url?.startsWith("news") == true -> {
                val newsId = url.replace("news://", "").takeIf { it.isNotEmpty() } ?: return false
                (context as? Activity)?.apply {
                    val intent = Intent(context, NewsDetailActivity::class.java)
                    val bundle = Bundle().apply {
                        putString("EXTRAS_NEWS_ID", newsId)
                    }
                    intent.putExtras(bundle)
                    this.startActivityForResult(intent, 1)
                }
                return true
            }
            url?.startsWith("image") == true -> {
                return true
            }
            url?.startsWith("video") == true -> {
                val videoId = url.replace("video://", "").takeIf { it.isNotEmpty() } ?: return false
                (context as? Activity)?.apply {
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    val bundle = Bundle().apply {
                        putString("EXTRAS_VIDEO_ID", videoId)
                    }
                    intent.putExtras(bundle)
                    this.startActivityForResult(intent, 1)
                }
                return true
            }
            url?.startsWith("internal") == true -> {
                val internalUrl = url.replace("internal://", "").takeIf { it.isNotEmpty() } ?: return false
                (context as? Activity)?.apply {
                    val intent = Intent(context, WebViewActivity::class.java)
                    val bundle = Bundle().apply {
                        putString("EXTRAS_URL", internalUrl)
                    }
                    intent.putExtras(bundle)
                    this.startActivityForResult(intent, 1)
                }
                return true
            }
            // This test also matches "https". Because it comes last, a link that starts with an
            // earlier prefix never reaches it. The full url, scheme included, is passed to
            // startWebActivity.
            url?.startsWith("http") == true -> {
                startWebActivity(context, url)
                return true
            }
            else -> return false
        }
    }
}
