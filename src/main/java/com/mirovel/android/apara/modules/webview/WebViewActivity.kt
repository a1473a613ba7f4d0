/*
 * Shows one web page in a WebView under a toolbar, taking the URL from the launching intent. A
 * state layout switches between loading, progress and content states as pages start and finish.
 * Both the toolbar's back icon and the system back action go through onBackPressed, so the caller
 * receives a result either way.
 */
package com.mirovel.android.apara.modules.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.ViewBindings
import com.mirovel.android.apara.R
import cv.StateLayout
import app.base.ui.BaseActivity

class WebViewActivity : BaseActivity() {

    companion object Utils2 {
        /**
         * Callers put the page URL in the intent extras under this key, and url below reads it.
         */
        internal const val EXTRAS_URL = "EXTRAS_URL"
    }

    private val aParaToolbar: AParaToolbar by ViewBindings.bindView(this, R.id.activityWebView_toolbar)
    private val stateLayout: StateLayout by ViewBindings.bindView(this, R.id.activityWebView_stateLayout)
    private val webView: WebView by ViewBindings.bindView(this, R.id.activityWebView_webView)
    /**
     * Resolved on first access, falling back to a built-in default when the extra is absent;
     * onPageStarted compares each started page against this value.
     */
    private val url by lazy { ViewBindings.getStringExtra(this, EXTRAS_URL, "http://www.portal.example/news/") }

    override fun onBackPressed() {
        // An activity that started this one for a result receives RESULT_OK with FORCE_REFRESH set
        // to false.
        setResult(Activity.RESULT_OK, Intent().putExtra("FORCE_REFRESH", false))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        aParaToolbar.setLeftIconToBack {
            onBackPressed()
        }

        stateLayout.showLoading()

        webView.loadUrl(url)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                stateLayout.showContent()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Pages other than the initial one get a different loading state
                stateLayout.also {
                    if (url != this@WebViewActivity.url)
                        it.showProgress()
                    else it.showLoading()
                }
            }
        }
        webView.webChromeClient = WebViewChromeClient()

        webView.apply {
            settings.javaScriptEnabled = true
        }
    }
}
