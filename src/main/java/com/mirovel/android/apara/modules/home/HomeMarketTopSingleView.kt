/*
 * Shows one market top list (gainers, losers or most active) as a fixed-size card in the home
 * feed. The constructor inflates the layout, sets the title, color and icon from the list type,
 * and attaches a list backed by a lazily built adapter. It then asks a lazily built presenter to
 * load the market, and this view receives the results through showLoading and showSymbols. The
 * visibility callbacks from HomeStatefulView start and stop the presenter's listening. Tapping a
 * row opens RalriRaActivity for that symbol.
 */
package com.mirovel.android.apara.modules.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.module.util.AppDimens
import app.core.module.logging.Logger
import app.base.ui.BaseActivity
import app.ui.extensions.setTextColorRes
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.marketdetail.MarketDetailComponent
import com.mirovel.android.apara.modules.marketdetail.MarketDetailPresenter
import com.mirovel.android.apara.modules.marketdetail.MarketDetailView
import com.mirovel.android.apara.modules.marketdetail.MarketViewAdapter
import com.mirovel.android.apara.modules.marketdetail.MarketViewHolderProviders
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.apara.R
import cv.StateLayout
import org.parceler.Parcels

class HomeMarketTopSingleView(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val marketTopType: HomeTopListType,
    private val width: Int
) : HomeStatefulView(context), MarketDetailView {

    // region Views

    private val textViewTitle by bindView<TextView>(R.id.layoutHomeMarketTopSingle_textView_title)
    private val imageViewIcon by bindView<ImageView>(R.id.layoutHomeMarketTopSingle_imageView_icon)
    private val recyclerView by bindView<RecyclerView>(R.id.layoutHomeMarketTopSingle_recyclerView)

    private val stateLayout by bindView<StateLayout>(R.id.layoutHomeMarketTopSingle_stateLayout)


    // endregion

    // region Fields

    private val marketsPresenter: MarketDetailPresenter by lazy {
        // Built on first access, which happens in init through updateMarket, with this view as the
        // callback target and the list type's code passed as the symbol.
        MarketDetailComponent.builder()
            .view(this)
            .symbol(marketTopType.code)
            .index(5)
            .appComponent(AparaComponentHolder.components)
            .lifecycleOwner(lifecycleOwner)
            .build()
            .get()
    }

    private val adapter: MarketViewAdapter by lazy {
        // The String argument is ignored. The screen opens only when the context is a BaseActivity
        // that is also an Activity; otherwise the tap does nothing.
        val onItemClick: (String, Symbol) -> Unit = { _, symbol ->
            (context as? BaseActivity)?.let { activity ->
                if (activity is Activity) {
                    activity.startActivityForResult(Intent(activity, RalriRaActivity::class.java).apply {
                        val bundle = Bundle()
                        // The symbol is wrapped with Parceler under the "EXTRAS_SYMBOL" key, and
                        // the activity starts with request code 1.
                        bundle.putParcelable("EXTRAS_SYMBOL", Parcels.wrap(symbol))
                        putExtras(bundle)
                    }, 1)
                }
            }
        }
        MarketViewAdapter(MarketViewHolderProviders(onItemClick))
    }

    // endregion

    // region Constructor

    init {

        // The bound views are found in the layout inflated here, so this must run before any view
        // field is touched below.
        inflate(context, R.layout.layout_home_market_top_single, this)
        // Any other list type leaves the title and icon as the layout defines them.
        when (marketTopType) {
            HomeTopListType.GAINERS -> {
                textViewTitle.text = "EN ÇOK YÜKSELEN HİSSELER"
                textViewTitle.setTextColorRes(R.color.green)
                imageViewIcon.setImageResource(R.drawable.icon_up_green)
            }
            HomeTopListType.LOSERS -> {
                textViewTitle.text = "EN ÇOK DÜŞEN HİSSELER"
                textViewTitle.setTextColorRes(R.color.red)
                imageViewIcon.setImageResource(R.drawable.icon_down_red)
            }
            HomeTopListType.ACTIVE -> {
                textViewTitle.text = "EN ÇOK İŞLEM YAPAN HİSSELER"
                textViewTitle.setTextColorRes(R.color.black)
                imageViewIcon.setImageResource(R.drawable.icon_islem)
            }
            else -> {
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        marketsPresenter.updateMarket()
        // This is read after updateMarket, so the adapter gets the market id the presenter holds
        // once that call returns.
        adapter.marketId = marketsPresenter.currentMarketId

    }

    // endregion

    // region Overrides

    override val logTag: String
        get() = "HMTSV-${marketTopType.name}"

    /**
     * super can already reach onViewHide through the base visibility check, which also stops
     * listening, so stopListening may run twice here.
     */
    override fun onPageHide() {
        super.onPageHide()
        marketsPresenter.stopListening()
    }

    /**
     * The base class calls this whenever any visibility flag is false, even if the view is already
     * hidden, so it can repeat.
     */
    override fun onViewHide() {
        super.onViewHide()
        Logger.logView(logTag, "onViewHide")
        marketsPresenter.stopListening()
    }

    /**
     * Reached only when the view is bound, visible on the page and visible in the scroll
     * container, and was not already shown.
     */
    override fun onViewShow() {
        super.onViewShow()
        Logger.logView(logTag, "onViewShow")
        marketsPresenter.startListening()
    }

    // endregion

    // region Methods

    override fun onMeasure(width: Int, height: Int) {
        // The incoming specs are ignored: width comes from the constructor, height is fixed at 360dp
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(AppDimens.DP.toPx(context, 360), MeasureSpec.EXACTLY)
        )
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showSymbols(list: List<SymbolDataItem>) {
        // The empty state appears only when both the adapter and the new list are empty. For
        // example, if 5 rows are showing and an empty list arrives, the view shows content and
        // keeps the old 5 rows.
        if (adapter.itemCount == 0 && list.isEmpty()){
            stateLayout.showEmpty().setMessage(context.getString(R.string.Islem_gerceklesen_sembol_bulunmamaktadir))
        }else{
            stateLayout.showContent()
            if (!list.isEmpty()) {
                adapter.setItems(list)
            }
        }
    }

    override fun showMarket(title: String, id: String) {
    }

    override fun setIconsVisible(visible: Boolean) {
    }

    // endregion
}
