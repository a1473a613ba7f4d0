/*
 * Shows the contact form inside a WebView at a URL the presenter builds from device, app and user
 * details. onCreate sets things up in order: layout, back button, JavaScript, presenter setup,
 * WebView client, and finally the page load. The presenter must be initialised before buildUrl
 * because the URL reads the values that initialize stores. A StateLayout switches to loading when
 * a page starts and to content when it finishes. Load errors are only logged.
 */
package com.mirovel.android.apara.modules.contactus

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.ui.BaseActivity
import app.core.module.logging.Logger
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import cv.StateLayout

class ContactUsActivity : BaseActivity(), ContactUsView {

    private var tag = "ContactUsActivity"
    private val toolbar: AParaToolbar by bindView(R.id.activityContactUs_toolbar)
    private val webView: WebView by bindView(R.id.activityContactUs_webView)
    private val stateLayout: StateLayout by bindView(R.id.activityContactUs_stateLayout)

    /**
     * Created on first use, in onCreate, through the component builder. It is wired to the
     * app-wide components and this view.
     */
    private val presenter by lazy {
        ContactUsComponentImpl.builder()
            .appComponent(AparaComponentHolder.components)
            .withView(this)
            .build()
            .get()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        toolbar.setLeftIconToBack { finish() }

        webView.settings.javaScriptEnabled = true

        // Must come before buildUrl below; without it the operator, app version, network and
        // screen size are missing from the URL.
        presenter.initialize(this)

        // Set before loadUrl so that the first page's start and finish events reach it.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                stateLayout.showContent()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                stateLayout.showLoading()
            }

            // The StateLayout is left as it is here, so it returns to content only through
            // onPageFinished.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Logger.log(tag, error)
            }

            // Every link loads in this same WebView instead of being passed to another app;
            // returning true marks the navigation as handled.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }
        }

        webView.loadUrl(presenter.buildUrl())
    }
}
