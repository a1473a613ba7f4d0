/*
 * Shows one market's symbols in a list under a header whose title, colour and icon depend on the
 * market id. The screen is opened with an intent from createIntent that carries the market. The
 * presenter is built lazily from that extra with index -1 and this activity as lifecycle owner,
 * and it receives results through the view methods below. The state layout shows loading until the
 * first list arrives. Updates are listened for only between onResume and onPause. Tapping a row or
 * the search icon opens another screen.
 */
package com.mirovel.android.apara.modules.marketdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.setDrawableRight
import app.ui.extensions.setGone
import app.ui.extensions.setTextColorRes
import app.ui.extensions.setVisible
import app.base.ui.BaseActivity
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.util.getExtraOptional
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.apara.R
import cv.StateLayout
import org.parceler.Parcels

class MarketDetailActivity : BaseActivity(), MarketDetailView {

    companion object Launcher {
        private const val MARKET_ITEM: String = "MARKET_ITEM"
        private const val MARKET_TITLE: String = "MARKET_TITLE"

        /**
         * The market is wrapped with Parceler so it can travel as a Parcelable extra, and the
         * presenter builder later unwraps the same MARKET_ITEM key.
         */
        fun createIntent(context: Context?, market: Market, marketTitle: String): Intent {
            return Intent(context, MarketDetailActivity::class.java).apply {
                putExtra(MARKET_ITEM, Parcels.wrap(Market::class.java, market))
                putExtra(MARKET_TITLE, marketTitle)
            }
        }
    }

    private val toolbar: AParaToolbar by bindView(R.id.activityMarketsDetail_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.activityMarketsDetail_recyclerView)
    private val textViewTitle: TextView by bindView(R.id.activityMarketsDetail_textView_title)
    private val textViewBuy: TextView by bindView(R.id.activityMarketsDetail_textView_buy)
    private val textViewLastPriceAndSell: TextView by bindView(R.id.activityMarketsDetail_textView_lastPriceAndSell)
    private val stateLayout: StateLayout by bindView(R.id.activityMarketsDetail_stateLayout)

    /**
     * First accessed in onCreate by updateMarket, after setContentView; the market comes back out
     * of the extra written by createIntent.
     */
    private val presenter: MarketDetailPresenter by lazy {
        MarketDetailComponent.builder()
                .view(this)
                .market(Parcels.unwrap<Market>(getExtraOptional(MARKET_ITEM)))
                .index(-1)
                .appComponent(AparaComponentHolder.components)
                .lifecycleOwner(this)
                .build().get()
    }

    /**
     * A row tap starts RalriRaActivity for the tapped symbol; the first click argument is ignored.
     */
    private val adapter: MarketViewAdapter by lazy {
        MarketViewAdapter(MarketViewHolderProviders(
                onItemClick = { _, symbol ->
                    startActivity(RalriRaActivity.createIntent(this, symbol))
                }
        ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_markets_detail)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // This first access creates the presenter, and currentMarketId is read only after
        // updateMarket has run.
        presenter.updateMarket()
        // Loading stays visible until showSymbols switches the layout to content or empty.
        stateLayout.showLoading()
        adapter.marketId = presenter.currentMarketId

        toolbar.setRightIconSearch {
            startActivity(Intent(SymbolSearchActivity.createIntent(this)))
        }
    }

    override fun onPause() {
        super.onPause()
        // Listening is tied to the foreground and stops here; onResume restarts it, including the
        // first onResume after onCreate.
        presenter.stopListening()
    }

    override fun onResume() {
        super.onResume()
        presenter.startListening()
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showSymbols(list: List<SymbolDataItem>) {
        // The empty state appears only if nothing has ever been shown; for example, with 5 rows
        // shown, an empty update keeps those 5 rows and shows content.
        if (adapter.itemCount == 0 && list.isEmpty()) {
            stateLayout
                    .showEmpty()
                    .setMessage(getString(R.string.Islem_gerceklesen_sembol_bulunmamaktadir))
        } else {
            stateLayout.showContent()
            // An empty list never clears the adapter, and a non-empty list replaces its items.
            if (list.isNotEmpty())
                adapter.setItems(list)
        }
    }

    override fun setIconsVisible(visible: Boolean) {
        // When visible is true, both header columns show the two-price labels; otherwise the first
        // column is removed and the second gets the single-price label.
        if (visible) {
            textViewBuy.setVisible()
            textViewBuy.text = "Alış"
            textViewLastPriceAndSell.text = "Satış"
        } else {
            textViewBuy.setGone()
            textViewLastPriceAndSell.text = "Son Fiyat"
        }
    }

    override fun showMarket(marketId: String, marketName: String) {
        // Ids are compared as exact strings, so "2" and "02" are separate cases. Four ids get a
        // fixed title, colour and icon. Any other id, for example "1", falls to else and shows
        // marketName in blue.
        when (marketId) {
            "2" -> {
                textViewTitle.text = "ÖNEMLİ PARİTELER"
                textViewTitle.setTextColorRes(R.color.blue)
                textViewTitle.setDrawableRight(0, 0)
            }
            "01" -> {
                textViewTitle.text = "EN ÇOK YÜKSELEN HİSSELER"
                textViewTitle.setTextColorRes(R.color.green)
                textViewTitle.setDrawableRight(R.drawable.icon_up_green, 10)
            }
            "02" -> {
                textViewTitle.text = "EN ÇOK DÜŞEN HİSSELER"
                textViewTitle.setTextColorRes(R.color.red)
                textViewTitle.setDrawableRight(R.drawable.icon_down_red, 10)
            }
            "03" -> {
                textViewTitle.text = "EN ÇOK İŞLEM YAPAN HİSSELER"
                textViewTitle.setTextColorRes(R.color.black)
                textViewTitle.setDrawableRight(R.drawable.icon_process, 10)
            }
            else -> {
                textViewTitle.text = marketName
                textViewTitle.setTextColorRes(R.color.blue)
                textViewTitle.setDrawableRight(0, 0)
            }
        }
    }
}
