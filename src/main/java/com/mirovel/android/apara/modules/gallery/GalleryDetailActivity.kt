/*
 * Shows one gallery's detail as a paged list. onCreate shows the loading state, attaches the
 * adapter to the recycler view and asks the presenter to load. The presenter then answers through
 * showLoading, showItems or showMessage. The adapter asks the presenter for more pages, and
 * onPause and onResume are passed on to the adapter so its ad rows can react.
 */
package com.mirovel.android.apara.modules.gallery

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseActivity
import app.config.ContentEvent
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.util.getExtra
import com.mirovel.android.apara.R
import cv.StateLayout

class GalleryDetailActivity : BaseActivity(), GalleryDetailView {

    private val aParaToolbar: AParaToolbar by bindView(R.id.activityGalleryDetail_toolbar)
    private val stateLayout: StateLayout by bindView(R.id.activityGalleryDetail_stateLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activityGalleryDetail_recyclerView)

    /**
     * Built on first use with the gallery id read from the launching intent's GALLERY_ID extra.
     * That extra is put there with putInt, so it is read as Int. It is first touched by the load
     * call at the end of onCreate.
     */
    private val presenter: GalleryDetailPresenter by lazy {
        GalleryActivityComponentImpl
            .builder()
            .setGalleryId(
                getExtra<Int>(GALLERY_ID)
            )
            .setView(this)
            .appComponent(AparaComponentHolder.components)
            .build()
            .get()
    }

    /**
     * Lazy because the constructor reads recyclerView's context and installs a scroll listener on
     * it. It must therefore be created only after setContentView has inflated the layout, which
     * happens when onCreate assigns it to the recycler view.
     */
    private val adapter: GalleryDetailAdapter by lazy {
        GalleryDetailAdapter(
            recyclerView = recyclerView,
            onLoadMore = {
                presenter.loadNextPage()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_detail)

        aParaToolbar.applyAttributes()
        // The search icon opens SymbolSearchActivity with an empty extras bundle.
        aParaToolbar.setRightIconSearch {
            val intent = Intent(this, SymbolSearchActivity::class.java)
            val options = Bundle()
            intent.putExtras(options)
            startActivity(intent)
        }

        // Keeps content hidden until showItems or showMessage replaces this state.
        stateLayout.showLoading()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Called last so the adapter is already attached when the presenter delivers items.
        presenter.load()
    }

    override fun onBackPressed() {
        // Whoever started this screen for a result receives FORCE_REFRESH set to false.
        setResult(RESULT_OK, Intent().putExtra(FORCE_REFRESH, false))
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        adapter.setResumed(false)
    }

    override fun onResume() {
        super.onResume()
        adapter.setResumed(true)
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showItems(items: List<GalleryDetailAdapterItem>) {
        // Only the first row's galleryItem is logged, and this happens on every showItems call. If
        // the list is empty or its first row has no galleryItem, nothing is logged.
        items.getOrNull(0)?.galleryItem?.let { item ->
            ContentEvent.GalleryNewsDetail
                .logEvent(item.title, item.index.toString())
        }
        stateLayout.showContent()
        adapter.setItems(items)
    }

    override fun showMessage(message: String) {
        // The retry button calls presenter.refresh(), not load().
        with(stateLayout.showError()) {
            setMessage(message)
            setButtonText("Tekrar Dene")
            setOnButtonClickListener(View.OnClickListener {
                presenter.refresh()
            })
        }
    }

    companion object {
        const val GALLERY_ID = "EXTRAS_GALLERY_ID"
        const val FORCE_REFRESH = "FORCE_REFRESH"
    }
}
