/*
 * Shows the user's watch list of symbols in a RecyclerView that switches between a list and a
 * three-column grid. A presenter built on first use loads the data and calls back setItems,
 * setSymbolDetails or showEmpty, which fill SymbolAdapter or swap the empty and non-empty
 * containers. Taps on items, the toolbar and the add and edit buttons open other activities, and a
 * result from the search or remove screens triggers a refresh. Visibility callbacks start and stop
 * the presenter's updates.
 */
package app.watchlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseFragment
import app.core.module.logging.Logger
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.mywatchlistsymbolremove.MyWatchListRemoveActivity
import com.mirovel.android.apara.modules.mywatchlistsymbolremove.MyWatchListSearchActivity
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.ViewBindings
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import com.mirovel.android.core3.view.fragment.model.FragmentInfo
import com.mirovel.android.apara.R
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class MyWatchListFragment : BaseFragment(), WatchListView, SymbolItemCallback {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_watch_list
    }

    companion object Factory {
        fun createFragmentInfo(
            myPageTitle: String,
            fromMyPageWidget: Boolean = false
        ): FragmentInfo {
            // The tag includes the title, so each title gets its own tag; a title of "Main" gives
            // "MyWatchListFragmentMain".
            val tag = "MyWatchListFragment$myPageTitle"
            val bundle = Bundle()
            // The presenter reads this same key for setLimited and uses false when it is absent.
            bundle.putBoolean("EXTRAS_FROM_MY_PAGE_WIDGET",
                fromMyPageWidget)
            return FragmentInfo.create(
                tag, myPageTitle,
                MyWatchListFragment::class.java, bundle
            )
        }
    }

    /**
     * Built on first access, in onFirstVisible or onViewCreated, with the fragment acting as both
     * the presenter's view and its lifecycle owner.
     */
    private val presenter: WatchListPresenter by lazy {
        LifecycleComponentFactory.builder()
            .setLimited(
                ViewBindings.argument(
                    this,
                    "EXTRAS_FROM_MY_PAGE_WIDGET",
                    false
                )
            )
            .setViewable(this)
            .appComponent(AparaComponentHolder.components)
            .setLifecycleOwner(this)
            .build().get()
    }

    private val adapter: SymbolAdapter by lazy {
        SymbolAdapter(this)
    }

    override fun onFirstVisible(savedInstanceState: Bundle?) {
        super.onFirstVisible(savedInstanceState)
        presenter.refresh()
    }

    /**
     * Three columns per row in grid mode.
     */
    private val gridLayoutManager = GridLayoutManager(context, 3)
    private val linearLayoutManager = LinearLayoutManager(context)
    /**
     * The decoration reads its argument as a spacing in dp: grid items get 10dp on outer edges and
     * below each item, and 5dp on each inner side, so two neighbouring items are 10dp apart.
     */
    private val spacingDecoration = GridSpacingItemDecoration(10)
    private val logTag = "MyWatchListFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hamburger click is logged before the drawer opens.
        toolbar.setLeftIconHamburgerMenu { Logger.log(logTag, "toolbarLeftMenuClicked"); toolbar.openDrawer() }//show drawer

        toolbar.setRightIconSearch {
            context?.let {
                val searchActivityIntent = SymbolSearchActivity.createIntent(it)
                startActivity(Intent(searchActivityIntent))
            }
        }

        // Edit and add both open screens for a result; see openRemoveSymbols and openSymbolSearch.
        imageViewEdit.setOnClickListener { openRemoveSymbols() }

        toolbar.lifecycleOwner = this

        linearLayoutAddButton.setOnClickListener {
            openSymbolSearch()
        }

        imageViewMenuStyle.setOnClickListener {
            toggleLayoutMode()
        }

        // showListLayout detaches and reattaches this adapter right after, with LIST mode set.
        recyclerView.adapter = adapter

        // Starting in list mode matches the adapter's default LIST, so the first tap on the style
        // icon switches to the grid.
        showListLayout()

        presenter.refresh()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Stopping is handled here; onVisibilityChanged only handles the visible case.
        presenter.stopUpdates()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Updates resume each time the fragment becomes visible again.
        if (visible) presenter.startUpdates()
    }

    override fun showEmpty() {
        // The adapter's items are left in place; only the containers change.
        setEmptyVisible(true)
    }

    override fun onSymbolRemove(symbol: Symbol) {
        // Item callbacks from the adapter go straight to the presenter.
        presenter.removeSymbol(symbol)
    }

    override fun onSymbolAdd(symbol: Symbol) {
        presenter.addSymbol(symbol)
    }

    override fun onItemClick(symbolDataItem: SymbolDataItem) {
        context?.let {
            // Opens the detail screen for the tapped item; if the fragment has no context, nothing
            // happens.
            val intent = RalriRaActivity.createIntent(it, symbolDataItem)
            startActivity(intent)
        }
    }

    override fun setItems(symbolDataItemList: List<SymbolDataItem>) {
        // The empty state shows whenever the new list is empty, even if the adapter still holds
        // old items.
        if (symbolDataItemList.size <= 0) {
            setEmptyVisible(true)
        } else {
            setEmptyVisible(false)
            adapter.setItems(symbolDataItemList)
        }
    }

    override fun setSymbolDetails(
        data:
        Map<String, List<GraphDataPoint>>
    ) {
        // Graph points are keyed by symbol code; the adapter replaces its whole map.
        adapter.setGraphData(data)
    }

    fun openSymbolSearch() {
        activity?.let {
            // Refreshes once the search screen returns a result; the error callback does nothing,
            // so a failure leaves the list unchanged.
            startForResult(MyWatchListSearchActivity.newIntent(it)).subscribe({
                presenter.refresh()
            }, { })
        }
    }

    fun openRemoveSymbols() {
        activity?.let {
            // Same pattern as openSymbolSearch: a result from the remove screen reloads the list.
            startForResult(MyWatchListRemoveActivity.newIntent(it)).subscribe({
                presenter.refresh()
            }, { })
        }
    }

    private fun toggleLayoutMode() {
        // The next mode follows from the adapter's current mode, and the icon changes along with
        // it: from LIST the icon becomes icon_grid and the grid is shown.
        if (adapter.layoutMode == LayoutMode.LIST) {
            imageViewMenuStyle.setImageResource(R.drawable.icon_grid)
            showGridLayout()
            adapter.layoutMode = LayoutMode.GRID
        } else {
            imageViewMenuStyle.setImageResource(R.drawable.icon_list)
            showListLayout()
            adapter.layoutMode = LayoutMode.LIST
        }
    }

    private fun showGridLayout() {
        // Detaching the adapter removes the current rows, and layoutMode is set before
        // reattaching, so onCreateViewHolder builds GridSymbolViewHolder rows for the new layout.
        recyclerView.layoutManager = null
        recyclerView.adapter = null
        recyclerView.layoutManager = gridLayoutManager
        // showListLayout removes this decoration again, so switching modes back and forth keeps at
        // most one copy attached.
        recyclerView.addItemDecoration(spacingDecoration)
        adapter.layoutMode = LayoutMode.GRID
        recyclerView.adapter = adapter
    }

    private fun showListLayout() {
        recyclerView.layoutManager = null
        recyclerView.adapter = null
        recyclerView.layoutManager = linearLayoutManager
        // On the first call, from onViewCreated, the decoration has not been added yet.
        recyclerView.removeItemDecoration(spacingDecoration)
        adapter.layoutMode = LayoutMode.LIST
        recyclerView.adapter = adapter
    }

    private fun setEmptyVisible(isEmpty: Boolean) {
        // Exactly one of the two containers is visible: true shows the empty one, false shows the
        // list.
        if (isEmpty) {
            linearLayoutEmpty.setVisible()
            linearLayoutNotEmpty.setGone()
        } else {
            linearLayoutEmpty.setGone()
            linearLayoutNotEmpty.setVisible()
        }
    }

    /**
     * These delegates are read in onViewCreated and in the click handlers it installs.
     */
    private val toolbar: AParaToolbar by ViewBindings.bindView(this, R.id.layoutFragmentMyWatchList_toolbar)

    private val imageViewMenuStyle: ImageView by ViewBindings.bindView(this, R.id.layoutFragmentMyWatchList_imageView_listStyle)

    private val imageViewEdit: ImageView by ViewBindings.bindView(this, R.id.layoutFragmentMyWatchList_imageView_edit)

    private val recyclerView: RecyclerView by ViewBindings.bindView(this, R.id.layoutFragmentMyWatchList_recyclerView)

    private val linearLayoutEmpty: LinearLayout by ViewBindings.bindView(this, R.id.layoutFragmentMyWatchList_linearLayout_empty)

    private val linearLayoutNotEmpty: LinearLayout by ViewBindings.bindView(this, R.id.layoutFragmentMyWatchList_linearLayout_notEmpty)

    private val linearLayoutAddButton: LinearLayout by ViewBindings.bindView(this, R.id.layoutFragmentMyWatchList_linearLayout_addSymbol)
}
