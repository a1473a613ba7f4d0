/*
 * Horizontal RecyclerView that serves as the TickerModule view: it creates its MainTickerPresenter
 * on first use, shows the delivered symbols through TickerAdapter and scrolls them on a timer.
 * lifecycleOwner must be set before requestData or stop first touches the presenter, since the
 * lazy builder reads it. The progress, message and error methods of TickerModule do nothing here.
 */
package com.mirovel.android.apara.uikit.ticker

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MainTickerRecyclerView : androidx.recyclerview.widget.RecyclerView, TickerModule {

    private var disposable: Disposable? = null
    private val tickerAdapter: TickerAdapter

    /**
     * Built once, on first access; the component gets this view as its module, so results come
     * back through showSymbols.
     */
    private val presenter: MainTickerPresenter by lazy {
        TickerComponentImpl.builder()
                .appComponent(AparaComponentHolder.components)
                .owner(lifecycleOwner)
                .module(this)
                .build().get()
    }

    lateinit var lifecycleOwner: LifecycleOwner

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        tickerAdapter = TickerAdapter()

        this.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = tickerAdapter
        isNestedScrollingEnabled = false
    }

    fun updateSymbols(symbolList: List<SymbolDataItem>) {
        tickerAdapter.setSymbols(symbolList)
        tickerAdapter.notifyDataSetChanged()
        symbolList.size
        startAutoScroll()
    }

    override fun showSymbols(tickerSymbolList: List<SymbolDataItem>) {
        updateSymbols(tickerSymbolList)
    }

    override fun showProgress() {
    }

    override fun dismissProgress() {
    }

    override fun showMessage(message: String, alarmStatus: AlarmStatus) {
    }

    override fun showError(throwable: Throwable) {
    }

    fun startAutoScroll() {
        // Returns early while a timer is live, so repeated showSymbols or resumeAutoScroll calls
        // do not stack timers and speed up the scroll.
        if (disposable != null && !disposable!!.isDisposed) {
            return
        }
        // Every 200 ms the list scrolls 65 px on the main thread, about 325 px per second; the
        // adapter's near-endless item count lets it keep going.
        disposable = Flowable
                .interval(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this.smoothScrollBy(65, 0, LinearInterpolator())
                }
    }

    fun requestData() {
        presenter.refresh()
    }

    /**
     * Stops the presenter and the scrolling.
     */
    fun stop() {
        presenter.stop()
        stopAutoScroll()
    }

    fun stopAutoScroll() {
        disposable?.dispose()
    }

    override fun resumeAutoScroll() {
        startAutoScroll()
    }
}
