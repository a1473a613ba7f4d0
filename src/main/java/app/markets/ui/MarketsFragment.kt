/*
 * Shows the markets tab: a toolbar with a drawer menu and a search button above a list fed by
 * MarketsPresenter. The presenter pushes result lists through showMarkets into MarketsAdapter.
 * Tapping a header opens the detail screen, and tapping a symbol row opens RalriRaActivity.
 * Presenter polling and the toolbar's request run only while the fragment is visible: they start
 * in onStart or when the tab is shown, and stop when it is hidden.
 */
package app.markets.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseFragment
import app.core.module.logging.Logger
import app.marketpage.screen.MarketPageRequest
import com.mirovel.android.apara.modules.marketdetail.MarketDetailActivity
import com.mirovel.android.apara.modules.marketdetail.MarketViewHolderProviders
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

class MarketsFragment : BaseFragment(), MarketsView {
    private val TAG = "MarketsFragment"

    override fun getLayoutId(): Int = R.layout.layout_fragment_markets

    private val toolbar: AParaToolbar by bindView(R.id.layoutFragmentMarkets_toolbar)

    private val recyclerView: RecyclerView by bindView(R.id.layoutFragmentMarkets_recyclerView)

    /**
     * Built lazily on first use in onViewCreated. The symbol click returns without navigating when
     * the fragment has no context.
     */
    private val adapter: MarketsAdapter by lazy {
        MarketsAdapter(
            onClickHeader = { summary ->
                val market = summary.market
                val title = summary.text

                val intent =
                    MarketDetailActivity.createIntent(context, market, title)
                startActivity(intent)
            },
            marketViewHolderProviders = MarketViewHolderProviders(
                onItemClick = { _, symbol ->
                    val context = context ?: return@MarketViewHolderProviders
                    startActivity(RalriRaActivity.createIntent(context, symbol))
                }
            )
        )
    }

    /**
     * The fragment serves as both the lifecycle owner and the view that receives results.
     */
    private val presenter: MarketsPresenter by lazy {
        MarketsPresenter(this, this)
    }

    override fun onStart() {
        super.onStart()
        // only the tab on screen polls
        if (!isHidden) {
            presenter.start()
            toolbar.subscribeRequest()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setLeftIconHamburgerMenu(
            action = {
                Logger.log(TAG, "toolbarLeftMenuClicked")
                toolbar.openDrawer()
            }
        )

        toolbar.setRightIconSearch(
            action = {
                val intent = SymbolSearchActivity.createIntent(activity!!)
                startActivity(Intent(intent))
            }
        )

        toolbar.lifecycleOwner = this


        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Reading presenter here builds the lazy presenter and its list controller once the view
        // exists, before onStart calls start.
        presenter.release()
    }

    /**
     * Starting and stopping in pairs here and in onStart keeps a hidden tab from polling while
     * another tab is on screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            presenter.stop()
            toolbar.cancelRequest()
        } else {
            presenter.start()
            toolbar.subscribeRequest()
        }
    }

    override fun showMarkets(list: List<MarketPageRequest>) {
        adapter.replaceItems(list)
    }
}
