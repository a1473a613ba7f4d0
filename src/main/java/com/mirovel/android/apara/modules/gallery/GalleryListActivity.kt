/*
 * Lists galleries in a paged list with pull-to-refresh. A NewsAdapter draws each row through a
 * GenericNewsViewProvider built from lambdas for thumbnail, title, an empty third field, tap and
 * share. Tapping a row opens GalleryDetailActivity with that gallery's index. The presenter
 * answers through showLoading, showItems and showError; the last two also stop the pull-to-refresh
 * spinner. onPause and onResume switch the adapter's ads off and on.
 */
package com.mirovel.android.apara.modules.gallery

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ui.BaseActivity
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.genericnews.GenericNewsItem
import com.mirovel.android.apara.modules.genericnews.GenericNewsViewProvider
import com.mirovel.android.apara.modules.genericnews.NewsAdapter
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import cv.StateLayout

class GalleryListActivity : BaseActivity(), GalleryView {

    private val aParaToolbar: AParaToolbar by bindView(R.id.activityGalleryAndVideo_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.activityGalleryAndVideo_recyclerView)
    private val stateLayout: StateLayout by bindView(R.id.activityGalleryAndVideo_stateLayout)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.activityGalleryAndVideo_swipeRefreshLayout)

    private val presenter: GalleryPresenter by lazy {
        GalleryFragmentComponentImpl
            .builder()
            .withView(this)
            .appComponent(AparaComponentHolder.components)
            .build()
            .get()
    }

    /**
     * Lazy so it is built only after setContentView; the recycler view it receives must already be
     * inflated.
     */
    private val adapter: NewsAdapter<GalleryItem> by lazy {
        NewsAdapter(
            recyclerView,
            GenericNewsViewProvider<GalleryItem>(
                { it.thumbnailUrl },
                { it.title },
                { "" },
                { item ->
                    startActivity(
                        Intent(
                            this,
                            GalleryDetailActivity::class.java
                        ).apply {
                            val options = Bundle()
                            // item.index is the id the detail screen reads back as an Int from
                            // this same key.
                            options.putInt(GalleryDetailActivity.GALLERY_ID, item.index)
                            putExtras(options)
                        })
                },
                { item ->
                    shareLink(item.title, item.url)
                }
            ),
            {
                // The adapter calls this when it needs the next page.
                presenter.loadNextPage()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        stateLayout.showLoading()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // A pull calls refreshItems; the spinner is stopped only in showItems or showError, not in
        // showLoading.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.refreshItems()
        }

        aParaToolbar.applyAttributes()
        aParaToolbar.setRightIconSearch {
            val intent = Intent(this, SymbolSearchActivity::class.java)
            val options = Bundle()
            intent.putExtras(options)
            startActivity(intent)
        }

        // Started last, after the adapter, refresh listener and toolbar are set up.
        presenter.loadItems()
    }

    override fun onPause() {
        super.onPause()
        adapter.setAdsActive(false)
    }

    override fun onResume() {
        super.onResume()
        adapter.setAdsActive(true)
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showItems(items: List<GenericNewsItem<GalleryItem>>) {
        swipeRefreshLayout.isRefreshing = false
        stateLayout.showContent()
        adapter.setItems(items)
    }

    override fun showError(message: String) {
        // The spinner is stopped here too, so a failed refresh does not leave it spinning.
        swipeRefreshLayout.isRefreshing = false
        with(stateLayout.showError()) {
            setMessage(message)
            setButtonText("Tekrar Dene")
            setOnButtonClickListener(View.OnClickListener {
                // Retry calls presenter.load(), which is neither the loadItems used on start nor
                // the refreshItems used on pull.
                presenter.load()
            })
        }
    }
}
