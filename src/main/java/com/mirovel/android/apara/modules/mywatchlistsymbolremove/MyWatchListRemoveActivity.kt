/*
 * Screen for editing the watchlist: the user reorders symbols by dragging or removes them by
 * swiping or with the delete icon. On start, the presenter loads the list and passes it back
 * through showSymbols into the adapter. The toolbar back icon, system back and the add-symbol row
 * each first pass the adapter's current list to presenter.updateSymbols. The add row opens the
 * add-symbol screen and closes this one once that screen returns.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseActivity
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.apara.R
import io.reactivex.functions.Consumer

class MyWatchListRemoveActivity : BaseActivity(), MyWatchListView {

    /**
     * Lazy because itemTouchCallback is declared further down and is only assigned during
     * construction. The first access comes from building the adapter in onCreate, and at that
     * point the helper attaches itself to recyclerView.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(itemTouchCallback).apply {
            attachToRecyclerView(recyclerView)
        }
    }

    private val recyclerView: RecyclerView by bindView(R.id.activityMyWatchListRemove_recyclerView)
    private val myPageListEditAdapter: MyWatchListEditAdapter by lazy {
        MyWatchListEditAdapter(itemTouchHelper)
    }
    private val linearLayoutAddSymbol: LinearLayout by bindView(R.id.activityMyWatchListRemove_linearLayout_addSymbol)

    private val toolbar: AParaToolbar by bindView(R.id.activityMyWatchListRemove_toolbar)

    /**
     * Built on first use in onCreate, with this activity bound as the presenter's view.
     */
    private val presenter: MyWatchListSymbolRemovePresenter by lazy {
        MyWatchListSymbolRemoveComponent.builder()
            .appComponent(AparaComponentHolder.components)
            .withView(this)
            .build()
            .get()
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, MyWatchListRemoveActivity::class.java)
    }

    override fun showSymbols(symbolList: List<Symbol>) {
        this.myPageListEditAdapter.setSymbols(symbolList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_watch_list_remove)

        toolbar.setRightIconSearch {
            startActivity(SymbolSearchActivity.createIntent(this@MyWatchListRemoveActivity))
        }

        toolbar.setLeftIconToBack {
            // The adapter's order is saved before finishing, so drags and removals are kept.
            presenter.updateSymbols(myPageListEditAdapter.getSymbols())
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }



        recyclerView.layoutManager = LinearLayoutManager(this)
        // Assigning the adapter creates it, and through it the touch helper, which attaches here.
        recyclerView.adapter = myPageListEditAdapter

        linearLayoutAddSymbol.setOnClickListener {
            openMyWatchListSearch()
        }
        // Shows progress and asks for a reload; the result arrives through showSymbols.
        presenter.refresh()
    }

    // System back saves like the toolbar back icon.
    override fun onBackPressed() {
        presenter.updateSymbols(myPageListEditAdapter.getSymbols())
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    // Saves the current order, then opens the symbol search and closes this screen once it returns
    fun openMyWatchListSearch() {
        presenter.updateSymbols(myPageListEditAdapter.getSymbols())
        // When the search screen delivers a result, this screen finishes; the search screen starts
        // a fresh copy that reloads the saved list. Errors are passed to a consumer that drops
        // them.
        startForResult( MyWatchListSearchActivity.newIntent(this@MyWatchListRemoveActivity))
                .subscribe(Consumer {
                    finish()
                },
                        IgnoreErrorConsumer.instance)
    }

    private val itemTouchCallback = object : ItemTouchHelper.Callback() {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // A false return, for a target outside the list, tells the helper the item did not
            // move.
            return myPageListEditAdapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Both dragging and swiping are allowed in all four directions, so a swipe either way
            // removes the row.
            return makeMovementFlags(ItemTouchHelper.UP.or(ItemTouchHelper.DOWN).or(ItemTouchHelper.LEFT).or(ItemTouchHelper.RIGHT),
                    ItemTouchHelper.UP.or(ItemTouchHelper.DOWN).or(ItemTouchHelper.LEFT).or(ItemTouchHelper.RIGHT))

        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // The swipe only removes the row from the adapter; it is saved with the rest when the
            // screen is left.
            myPageListEditAdapter.removeAt(viewHolder.adapterPosition)
        }

    }
    /**
     * Error handler that does nothing with the throwable; one shared instance is reused.
     */
    class IgnoreErrorConsumer<T>: Consumer<Throwable> {
        companion object {
            val instance: IgnoreErrorConsumer<Any> = IgnoreErrorConsumer()
        }
        override fun accept(t: Throwable?) {}
    }

}
