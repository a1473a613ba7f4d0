/*
 * Shows one news article. The presenter is built lazily with the article id from the launching
 * intent and fetches the item. It then calls back showLoading, showNewsDetail, showError or
 * destroyAds. showNewsDetail fills the header views and loads the article body as HTML into a
 * WebView. The state layout switches from loading to content only when the WebView reports full
 * progress. Two ad views are created in onCreate before the first load, and they follow the
 * activity lifecycle through onResume, onPause and onDestroy.
 */
package com.mirovel.android.apara.modules.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.base.ui.BaseActivity
import app.config.ContentEvent
import app.config.DeepLinkHandler
import app.core.module.logging.Logger
import app.ui.extensions.htmlToText
import app.ui.extensions.isNotEmptyOrNullText
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.bumptech.glide.Glide
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.genericnews.GenericNewsRowViewHolder
import com.mirovel.android.apara.modules.home.AdSize
import com.mirovel.android.apara.modules.home.HomeAdView
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.util.getExtra
import com.mirovel.android.apara.R
import cv.StateLayout

class NewsDetailActivity : BaseActivity(), NewsDetailView {

    /**
     * Kept so lifecycle callbacks and destroyAds can reach the ad views; these stay null until
     * onCreate assigns them.
     */
    private var topAdView: HomeAdView? = null
    private var bottomAdView: HomeAdView? = null

    /**
     * Built on first use, which is presenter.loadArticle in onCreate, so the EXTRAS_NEWS_ID extra
     * must be present by then; the same instance then serves refresh and destroy.
     */
    private val presenter: NewsDetailPresenter by lazy {
        NewsComponent.builder()
                .setArticleId(getExtra<String>("EXTRAS_NEWS_ID"))
                .setView(this)
                .appComponent(AparaComponentHolder.components)
                .build()
                .get()
    }

    private val toolbar: AParaToolbar by bindView(R.id.activityNewsDetail_toolbar)
    private val stateLayout: StateLayout by bindView(R.id.activityNewsDetail_stateLayout)
    private val titleView: TextView by bindView(R.id.activityNewsDetail_textView_title)
    private val imageView: ImageView by bindView(R.id.activityNewsDetail_imageView)
    private val dateTimeView: TextView by bindView(R.id.activityNewsDetail_textView_dateTime)
    private val shareButton: ImageButton by bindView(R.id.activityNewsDetail_imageButton_share)
    private val descriptionView: TextView by bindView(R.id.activityNewsDetail_textView_description)
    private val webView: WebView by bindView(R.id.activityNewsDetail_webView_content)

    private val topAdContainer: FrameLayout by bindView(R.id.activityNewsDetail_frameLayout_topAdContainer)
    private val bottomAdContainer: FrameLayout by bindView(R.id.activityNewsDetail_frameLayout_bottomAdContainer)

    override fun onBackPressed() {
        // Hands back RESULT_OK with FORCE_REFRESH set to false, so a caller reading that extra
        // does not reload.
        setResult(Activity.RESULT_OK, Intent().putExtra("FORCE_REFRESH", false))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)
        toolbar.setLeftIconToBack()
        // Loading stays on screen until the WebChromeClient reports progress 100, not merely until
        // the article data arrives.
        stateLayout.showLoading()

        webView.apply {
            webViewClient = NewsDetailWebViewClient()
            webChromeClient = NewsDetailWebChromeClient()
            settings.javaScriptEnabled = true
        }

        // Ad views are attached before presenter.loadArticle because loadArticle calls destroyAds
        // synchronously when ads are disabled, and destroyAds only reaches views already assigned
        // here.
        topAdContainer.addView(HomeAdView(this, null, AdSize.SMALL).also {
            topAdView = it
            it.setAdPadding(8, 10)
        })
        bottomAdContainer.addView(HomeAdView(this, null, AdSize.MEDIUM).also {
            bottomAdView = it
            it.setAdPadding(16, 16)
        })
        presenter.loadArticle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending request keeps a late response from calling showNewsDetail on a
        // destroyed screen.
        presenter.destroy()
        topAdView?.onHidden()
        bottomAdView?.onHidden()
    }

    override fun onPause() {
        super.onPause()
        topAdView?.onViewHide()
        bottomAdView?.onViewHide()
    }

    /**
     * Tells both ads the screen is visible again, paired with onViewHide in onPause.
     */
    override fun onResume() {
        super.onResume()
        topAdView?.onViewShow()
        bottomAdView?.onViewShow()
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showNewsDetail(item: NewsItem) {
        ContentEvent.NewsDetail.logEvent(item.title, item.articleId)
        if (item.title.isNotEmpty()) {
            titleView.setVisible()
            titleView.text = item.title
        } else {
            titleView.setGone()
        }

        // There are four cases. Source and date gives the source, a dash and the formatted date.
        // Date only gives the date, source only gives the source, and neither hides the view. The
        // check reads createdDate but the text uses createdDateReal, so with source X and a null
        // createdDateReal the text is "X - ".
        if (item.source.isNotEmptyOrNullText() && item.createdDate != null) {
            dateTimeView.text = item.source + " - " + (item.createdDateReal?.format("DD.MM.YYYY, hh:mm") ?: "")
            dateTimeView.setVisible()
        } else if (item.createdDate != null) {
            dateTimeView.text = item.createdDateReal?.format("DD.MM.YYYY, hh:mm") ?: ""
            dateTimeView.setVisible()
        } else if (item.source.isNotEmptyOrNullText()) {
            dateTimeView.text = item.source
            dateTimeView.setVisible()
        } else {
            dateTimeView.text = ""
            dateTimeView.setGone()
        }

        // Sharing needs a URL; the click passes the title and URL to shareLink.
        if (item.url.isNotEmpty()) {
            shareButton.setVisible()
            shareButton.setOnClickListener {
                shareLink(item.title, item.url)
            }
        } else {
            shareButton.setGone()
        }

        // spot is preferred over spotShort; either is HTML and is converted to plain text before
        // display.
        if (item.spot.isNotEmpty()) {
            descriptionView.setVisible()
            descriptionView.text = item.spot.htmlToText()
        } else if (item.spotShort.isNotEmpty()) {
            descriptionView.setVisible()
            descriptionView.text = item.spotShort.htmlToText()
        } else {
            descriptionView.setGone()
        }

        // With no image the ImageView is left untouched. When imageSize returns a pair, Glide
        // decodes at width first and height second, the size GenericNewsRowViewHolder computes.
        if (item.displayImage.isNotEmptyOrNullText()) {
            val size = GenericNewsRowViewHolder.imageSize(this)
            if (size != null) {
                Glide.with(this)
                        .load(item.displayImage)
                        .override(size.first, size.second)
                        .into(imageView)
            } else {
                Glide.with(this)
                        .load(item.displayImage)
                        .into(imageView)
            }
        }

        // The description is inserted unescaped as the page body. The img rule caps images at the
        // page width, and the viewport meta sizes the page to the device width.
        val html = "<html>" +
                "   <head>" +
                "       <meta name=\"viewport\" content=\"width=device-width\">" +
                "       <link rel=\"stylesheet\" href=\"http://static.publisher.example/mobil/v3/c/mobil-app.css?v=1\">" +
                "       <link rel=\"stylesheet\" href=\"https://cdn.vendor.example/launch-configs/ms-service-module/prod/app/css/style.css\">" +
                "       <style type=\"text/css\">img { max-width: 100%; height:auto;} </style>" +
                "   </head>" +
                "   <body class=\"vendorNewsDetail\">" +
                "       ${item.description}" +
                "   </body></html>"

        // Loads the built string rather than a remote page; the stylesheet links are absolute, so
        // they do not depend on a base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /**
     * The retry button reruns the whole load through presenter.refresh, which shows loading again
     * before fetching.
     */
    override fun showError(message: String) {
        stateLayout.showError().apply {
            setMessage(message)
            setButtonText("Tekrar Dene")
            setOnButtonClickListener(View.OnClickListener {
                presenter.refresh()
            })
        }
    }

    /**
     * Stops and hides both ads; any Throwable is logged instead of propagated to the presenter.
     */
    override fun destroyAds() {
        try {
            topAdView?.onHidden()
            bottomAdView?.onHidden()
            topAdView?.setGone()
            bottomAdView?.setGone()
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    /**
     * Routes link taps inside the article through the app's deep link handling.
     */
    private inner class NewsDetailWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Forces a redraw once the page has finished loading.
            view.invalidate()
        }

        /**
         * Returning true keeps the WebView from loading the URL. DeepLinkHandler gets the first
         * chance, and otherwise the default WebViewClient result applies.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.debug("NewsDetailActivity", "URL: $url")
            return DeepLinkHandler.handle(this@NewsDetailActivity, url)
                    || super.shouldOverrideUrlLoading(view, url)
        }
    }

    private inner class NewsDetailWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Content is revealed only at full progress, so until then the loading state from
            // onCreate or showLoading keeps showing.
            if (newProgress == 100) {
                stateLayout.showContent()
            }
        }
    }

    companion object
}
