/*
 * Base screen for picking symbols. Subclasses supply the title and the flags, and may override the
 * symbol, OK and cancel handlers. It creates its presenter lazily through PresenterComponent,
 * passing itself as the view. It forwards every search-box change and every market pick to the
 * presenter. The presenter answers through showMarkets, showSymbols and the loading methods.
 */
package app.symbolsearch.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.base.ui.BaseActivity
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.modules.symbolsearch.AParaSpinnerAdapter
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchAdapter
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchSelection
import com.mirovel.android.apara.uikit.StickyListView
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem
import com.mirovel.android.apara.R

abstract class SymbolSearchActivity2 : BaseActivity(), SymbolSearchView {

    abstract fun getTitleText(): String?
    abstract fun isGroupingEnabled(): Boolean
    abstract fun isSearchEnabled(): Boolean
    /**
     * Passed to presenter.setParite in onCreate; true limits the search to the Parite market
     * group.
     */
    open fun getFocusView(): Boolean = false

    private val textViewCancel by bindView<TextView>(R.id.activitySymbolSearch_textView_cancel)
    private val textViewOk by bindView<TextView>(R.id.activitySymbolSearch_textView_ok)
    private val textViewTitle by bindView<TextView>(R.id.activitySymbolSearch_textView_title)
    private val spinner by bindView<Spinner>(R.id.activitySymbolSearch_spinner)
    private val editTextSearch by bindView<EditText>(R.id.activitySymbolSearch_editText_search)
    private val stickyListView by bindView<StickyListView>(R.id.activitySymbolSearch_recyclerView)

    /**
     * Labels each market by its name, or an empty string for a null item. A pick hands a non-null
     * market to the presenter, which re-runs the current query, and then moves the spinner to that
     * position.
     */
    private val aParaSpinnerAdapter by lazy {
        AParaSpinnerAdapter<SearchMarket>(
            this,
            { it?.name ?: "" }
        ) { position, item ->
            item?.let { presenter.onMarketSelected(it) }
            spinner.setSelection(position)
        }
    }

    /**
     * Built on first use in onCreate, so the subclass flags and canAddSymbol are read once, then.
     * The two lambdas route row actions to openRalriRa and onSymbolSelected.
     */
    private val symbolSearchAdapter by lazy {
        SymbolSearchAdapter(
            isSearchEnabled(),
            false,
            isGroupingEnabled(),
            { openRalriRa(it) },
            { onSymbolSelected(it) },
            canAddSymbol()
        )
    }

    /**
     * Created on first access, at the latest by setParite at the end of onCreate.
     */
    private val presenter: SymbolSearchPresenter by lazy {
        PresenterComponent.builder()
            .appComponent(AparaComponentHolder.components)
            .withView(this)
            .build()
            .get()
    }

    /**
     * Null by default, so the adapter gets no add rule unless a subclass overrides this.
     */
    open fun canAddSymbol(): ((SymbolSearchItem) -> Boolean)? {
        return null
    }

    open fun onSymbolSelected(item: SymbolSearchItem) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_symbol_search)


        editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Searches on every keystroke; the presenter keeps this text as its current query.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.search(s.toString())
            }
        })

        textViewCancel.setOnClickListener { onCancelClicked() }
        textViewOk.setOnClickListener { onOkClicked() }

        stickyListView.setAdapter(symbolSearchAdapter)
        spinner.setAdapter(aParaSpinnerAdapter)
        textViewTitle.text = getTitleText()

        // Starts market loading, whose results come back through showMarkets and then showSymbols.
        presenter.setParite(getFocusView())
    }

    open fun onCancelClicked() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    open fun onOkClicked() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Appends to the spinner's existing entries rather than replacing them.
     */
    override fun showMarkets(marketList: List<SearchMarket>) {
        aParaSpinnerAdapter.addAll(*marketList.toTypedArray())
    }

    /**
     * The list is the presenter's own items list, which it clears and refills on later results.
     */
    override fun showSymbols(itemList: MutableList<SymbolSearchSelection>) {
        symbolSearchAdapter.setItems(itemList)
    }

    /**
     * Loading is shown by hiding the market spinner; hideLoading shows it again.
     */
    override fun showLoading() {
        spinner.setGone()
    }

    override fun hideLoading() {
        spinner.setVisible()
    }

    open fun openRalriRa(item: SymbolSearchItem) {
        startActivity(
            RalriRaActivity.createIntent(
                this@SymbolSearchActivity2,
                item
            )
        )
    }

    /**
     * Only redraws the current rows; it does not ask the presenter for new data.
     */
    open fun attachFocusView() {
        symbolSearchAdapter.notifyDataSetChanged()
    }
}
