package com.mirovel.android.apara.modules.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.MainPageCurrency
import app.ui.extensions.inflateChild
import app.base.ui.BaseActivity
import app.core.module.util.AppDimens
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.marketdetail.MarketViewHolderProviders
import com.mirovel.android.apara.modules.marketdetail.MarketViewAdapter
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.apara.R
import cv.StateLayout
import org.parceler.Parcels

/**
 * Home-page card that lists market symbols for the given HomeMarketType. A presenter pushes
 * loading, error, empty or content states into the StateLayout, and streaming is started and
 * stopped as the card is shown or hidden.
 */
class HomeMarketCurrencyGoldView(
    context: Context,
    private val type: HomeMarketType,
    private val lifecycleOwner: LifecycleOwner
) : HomeStatefulView(context, null, 0), HomeView {

    private val textViewSymbolTitle: TextView by bindView(R.id.layoutHomeMarketCurrencyGold_textView_symbolTitle)
    private val textViewColumn1: TextView by bindView(R.id.layoutHomeMarketCurrencyGold_textView_column1)
    private val textViewColumn2: TextView by bindView(R.id.layoutHomeMarketCurrencyGold_textView_column2)
    private val textViewColumn3: TextView by bindView(R.id.layoutHomeMarketCurrencyGold_textView_column3)
    private val recyclerView: RecyclerView by bindView(R.id.layoutHomeMarketCurrencyGold_recyclerView)
    private val stateLayout: StateLayout by bindView(R.id.layoutHomeMarketCurrencyGold_stateLayout)

    /**
     * Currency metadata keyed by a symbol's mobileCode. Each non-empty showItems call replaces its
     * contents. Rows whose code has no entry fall back to the symbol's own displayCode and
     * displayDesc, and get a null icon.
     */
    private val currencyItems = mutableMapOf<String, MainPageCurrency>()

    /**
     * Built lazily, so the presenter is first created by the loadData call in init. It receives
     * this view, so its callbacks arrive in the show methods below.
     */
    private val presenter by lazy {
        HomeFactory.builder()
                .setView(this)
                .setLifecycleOwner(lifecycleOwner)
                .setType(type)
                .appComponent(AparaComponentHolder.components)
                .build()
                .get()
    }

    /**
     * Lazy, so it is created when init assigns it to the RecyclerView. The top values come from
     * the symbol's "buy" and "sel" data, and both bottom values show lastUpdate.
     */
    private val adapter by lazy {
        MarketViewAdapter(providers = MarketViewHolderProviders(
                onItemClick = { _, symbol ->
                    (context as? BaseActivity)?.let { baseActivity ->
                        (baseActivity as? Activity)?.let { activity ->
                            val intent = Intent(activity, RalriRaActivity::class.java)
                            val bundle = Bundle()
                            // The symbol is wrapped with Parceler so it can travel in the Bundle,
                            // and the receiving screen must read it under the same key.
                            bundle.putParcelable("EXTRAS_SYMBOL", Parcels.wrap(symbol))
                            intent.putExtras(bundle)
                            // The click only navigates when the context is a BaseActivity that is
                            // also an Activity; for any other context it does nothing.
                            activity.startActivityForResult(intent, 1)
                        }
                    }
                },
                displayCodeProvider = { _, symbol ->
                    currencyItems[symbol.mobileCode]?.code ?: symbol.displayCode
                },
                displayDescProvider = { _, symbol ->
                    currencyItems[symbol.mobileCode]?.description ?: symbol.displayDesc
                },
                topColumn1Value = { _, symbol -> symbol.getData("buy") },
                bottomColumn1Value = { _, symbol -> symbol.lastUpdate },
                topColumn2Value = { _, symbol -> symbol.getData("sel") },
                bottomColumn2Value = { _, symbol -> symbol.lastUpdate },
                iconProvider = { _, symbol -> currencyItems[symbol.mobileCode]?.flagIcon }
        ))
    }

    init {
        // Inflation must come before the bound views below are touched, because they are resolved
        // from this inflated layout.
        inflateChild(R.layout.layout_home_market_currency_gold, true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        if (type == HomeMarketType.GOLD) {
            // Only the GOLD card gets a fixed 310dp state area; other types keep the height set in
            // the layout.
            stateLayout.layoutParams.height = AppDimens.DP.convertToPx(context, 310)
        }

        // Loading starts last, so the adapter and layout are ready before any presenter callback
        // arrives.
        presenter.loadData()
    }

    override fun onPageHide() {
        super.onPageHide()
        // Streaming restarts only in onViewShow, not when the page is shown again.
        presenter.stopStreaming()
    }

    override fun onViewHide() {
        super.onViewHide()
        presenter.stopStreaming()
    }

    override fun onViewShow() {
        super.onViewShow()
        presenter.startStreaming()
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showWarning(symbolTitle: String) {
        // Only the title text changes; the state layout stays as it is.
        textViewSymbolTitle.text = symbolTitle
    }

    override fun showError(message: String) {
        stateLayout.showError().setMessage(message)
    }

    override fun showItems(currencyItems: Map<String, MainPageCurrency>, symbolItems: List<SymbolDataItem>) {
        // The empty state needs both an empty adapter and an empty new list. For example, with 5
        // rows already shown, an empty update keeps those 5 rows and shows content.
        if (adapter.itemCount == 0 && symbolItems.isEmpty()) {
            stateLayout.showEmpty().setMessage(context.getString(R.string.Islem_gerceklesen_sembol_bulunmamaktadir))
        } else {
            this.currencyItems.clear()
            this.currencyItems.putAll(currencyItems)

            stateLayout.showContent()

            // An empty list leaves the previous rows in place, while the currency map above is
            // still replaced.
            if (symbolItems.isNotEmpty()) {
                adapter.setItems(symbolItems)
            }
        }
    }

    override val logTag: String
        get() = "HomeMarketCurrencyGoldView"
}
