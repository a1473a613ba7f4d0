/*
 * Hosts the home screen: a toolbar, a ticker strip and a swipe-to-refresh list whose rows come
 * from a lazily built HomePresenter2. The presenter calls back through the HomeView2 methods,
 * which switch the StateLayout between loading, content and error and stop the refresh spinner.
 * Page show and hide events resume and pause the presenter, adapter ads, ticker and toolbar
 * request together. needsReload, set by a result that did not come from an activity, makes the
 * next showing keep the current list instead of reloading page one.
 */
package com.mirovel.android.apara.modules.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ui.BaseActivity
import app.base.ui.BaseFragment
import app.core.module.logging.Logger
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.uikit.ticker.MainTickerRecyclerView
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import cv.StateLayout

class HomeFragment : BaseFragment(), HomeView2 {

    private val toolbar: AParaToolbar by bindView(R.id.fragmentHome_aparaToolbar)

    private val stateLayout: StateLayout by bindView(R.id.fragmentHome_stateLayout)

    private val recyclerView: RecyclerView by bindView(R.id.fragmentHome_recyclerView)

    private val recyclerViewTicker: MainTickerRecyclerView by bindView(R.id.fragmentHome_tickerRecyclerView)

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.fragmentHome_swipeRefreshLayout)

    /**
     * Built on first access and given this fragment as both view and lifecycle owner, so its
     * callbacks land in the show methods below.
     */
    private val presenter: HomePresenter2 by lazy {
        HomeSectionFactory.builder()
                .withView(this)
                .appComponent(AparaComponentHolder.components)
                .withLifecycleOwner(this)
                .build().get()
    }

    /**
     * Created on first use in onViewCreated; the callback passed in lets the adapter page forward
     * through the presenter.
     */
    private val homeAdapter: HomeAdapter by lazy {
        HomeAdapter(recyclerView, this, { presenter.loadNextPage() })
    }

    /**
     * Set only by onActivityResultFromActivity(false); the next onPageShow skips its first-page
     * reload and clears the flag.
     */
    private var needsReload = false

    /**
     * Pauses everything onPageShow resumes: presenter, adapter ads, ticker data and toolbar
     * request.
     */
    override fun onPageHide() {
        super.onPageHide()
        presenter.onViewPause()
        this.homeAdapter.setAdsShown(false)
        recyclerViewTicker.stop()
        toolbar.cancelRequest()
    }

    /**
     * A true argument leaves any earlier flag value in place; only false sets it.
     */
    fun onActivityResultFromActivity(fromActivity: Boolean) {
        if (!fromActivity) {
            this.needsReload = true
        }
        Logger.trace("HomeFragment", "onActivityResultFromActivity: ${fromActivity} - ${this.needsReload}")
    }

    fun reloadData() {
        this.presenter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.toolbar.bindHamburgerMenu()
        // Search opens SymbolSearchActivity for a result with request code 1, and only when the
        // context is a BaseActivity that is also an Activity.
        this.toolbar.setRightIconSearch {
            (context as? BaseActivity)?.let {
                if (it is Activity) {
                    val intent = Intent(it, SymbolSearchActivity::class.java)
                    intent.putExtras(Bundle())
                    it.startActivityForResult(intent, 1)
                }
            }
        }

        // Loading stays visible until the presenter calls showItems or showError.
        this.stateLayout.showLoading()

        this.recyclerView.setLayoutManager(LinearLayoutManager(this.context))
        this.recyclerView.setAdapter(this.homeAdapter)

        this.recyclerViewTicker.lifecycleOwner = this
        this.toolbar.lifecycleOwner = this

        // Pull-to-refresh goes through refresh(); the spinner is stopped again in showItems or
        // showError.
        this.swipeRefreshLayout.setOnRefreshListener { this.presenter.refresh() }
        this.presenter.loadFirstPage()
    }

    override fun onPageShow(isSelectFromOtherFragment: Boolean) {
        super.onPageShow(isSelectFromOtherFragment)
        Logger.log("HomeFragment", "onPageShow: ${isSelectFromOtherFragment} - ${this.needsReload}")
        // Example: a plain reshow with no pending flag scrolls to the top and reloads page one;
        // selecting from another fragment, or a pending needsReload, keeps the current list and
        // position.
        if (!isSelectFromOtherFragment && !this.needsReload) {
            stateLayout.showLoading()
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            this.presenter.loadFirstPage()
        }
        this.presenter.onViewResume()
        // Cleared after the check, so one flagged result suppresses only one reload.
        this.needsReload = false
        this.homeAdapter.setAdsShown(true)
        recyclerViewTicker.requestData()
        toolbar.subscribeRequest()

        Logger.dump("HomeFragment", "onPageShow: ${isSelectFromOtherFragment} - ${this.needsReload}")
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showItems(homeItem: List<HomeItem>, scrollToTop: Boolean) {
        // The scroll, when asked for, happens before the adapter receives the new list.
        if (scrollToTop) {
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
        this.swipeRefreshLayout.setRefreshing(false)
        stateLayout.showContent()
        this.homeAdapter.setItems(homeItem)
    }

    override fun showError(message: String) {
        this.swipeRefreshLayout.setRefreshing(false)
        // The error state's button routes to presenter.retry() and carries a fixed label.
        stateLayout.showError().apply {
            setMessage(message)
            setButtonText("Tekrar Dene")
            setOnButtonClickListener(View.OnClickListener { presenter.retry() })
        }
    }

    override fun getLayoutId() = R.layout.fragment_home

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
