/*
 * Shows one video category as a pull-to-refresh list inside a state layout, with rows and ads
 * supplied by VideoListPresenter. The category id goes from newInstance into the fragment
 * arguments, and the presenter builder reads it back under the same key. The presenter calls
 * showLoading, showItems and showError, which switch the state layout and end any running swipe
 * refresh. Tapping a video opens VideoDetailActivity, and sharing passes the video's title and URL
 * to the hosting activity.
 */
package com.mirovel.android.apara.modules.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ui.BaseActivity
import app.base.ui.BaseFragment
import app.config.VideoCategory
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.genericnews.GenericNewsItem
import com.mirovel.android.apara.modules.genericnews.GenericNewsViewProvider
import com.mirovel.android.apara.modules.genericnews.NewsAdapter
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.util.getExtra
import com.mirovel.android.core3.view.fragment.model.FragmentInfo
import com.mirovel.android.apara.R
import cv.StateLayout

class VideoListFragment : BaseFragment(), VideoListView {

    private val recyclerView by bindView<RecyclerView>(R.id.fragmentVideoList_recyclerView)
    private val stateLayout by bindView<StateLayout>(R.id.fragmentVideoList_stateLayout)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.fragmentVideoList_swipeRefreshLayout)

    /**
     * Built on first access, which is the loadVideos call in onViewCreated. The category id must
     * already be in the arguments under the key that newInstance writes.
     */
    private val presenter by lazy {
        VideoFeatureProvider.builder()
            .setView(this)
            .setVideoCategoryId(videoCategoryId = getExtra("EXTRAS_VIDEO_CATEGORY_ID"))
            .appComponent(AparaComponentHolder.components)
            .build()
            .get()
    }
    /**
     * Clicks and shares only act when the context is a BaseActivity; otherwise the tap does
     * nothing. Paging is a no-op, so the list holds only what each full fetch returns.
     */
    private val adapter by lazy {
        NewsAdapter<VideoEntity>(
            recyclerView,
            GenericNewsViewProvider<VideoEntity>(
                { it.imageUrl },
                { it.title },
                { "" },
                { video ->
                    (context as? BaseActivity)?.let { activity ->
                        val intent = Intent(activity, VideoDetailActivity::class.java)
                        intent.putExtras(Bundle().apply {
                            // Only the video id is passed to the detail screen.
                            putString("EXTRAS_VIDEO_ID", video.id)
                        })
                        activity.startActivity(intent)
                    }
                },
                { video ->
                    (context as? BaseActivity)?.shareLink(video.title, video.url)
                }
            ),
            onLoadMore = {}
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment stays in the loading state until the presenter delivers items or an error.
        stateLayout.showLoading()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // A pull uses the background load, which skips showLoading, so the current list stays
        // visible under the refresh spinner.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.loadVideosInBackground()
        }
        presenter.loadVideos()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Ads follow the tab's visibility and are also switched off in onPause.
        adapter.setAdsActive(visible)
    }

    override fun onPause() {
        super.onPause()
        adapter.setAdsActive(false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_video_list

    override fun showLoading() {
        stateLayout.showLoading()
    }

    /**
     * Clears the refresh spinner because a normal load and a swipe refresh both end here when they
     * succeed.
     */
    override fun showItems(items: List<GenericNewsItem<VideoEntity>>) {
        swipeRefreshLayout.isRefreshing = false
        stateLayout.showContent()
        adapter.setItems(items)
    }

    override fun showError(message: String) {
        swipeRefreshLayout.isRefreshing = false
        // Retry goes through presenter.reload, which shows the loading state again before it
        // fetches.
        with(stateLayout.showError()) {
            this.setMessage(message)
            this.setButtonText("Tekrar Dene")
            setOnButtonClickListener(View.OnClickListener {
                presenter.reload()
            })
        }
    }

    companion object Factory {
        fun newInstance(videoCategory: VideoCategory) =
            FragmentInfo.create(
                videoCategory.id, videoCategory.title, VideoListFragment::class.java, Bundle().apply {
                    // This is the key the presenter builder reads, so the category id reaches the
                    // repository query.
                    putString("EXTRAS_VIDEO_CATEGORY_ID", videoCategory.id)
                }
            )
    }
}
