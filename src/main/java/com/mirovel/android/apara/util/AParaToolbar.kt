/*
 * Custom LinearLayout toolbar whose left slot switches between a hamburger and a back button, with
 * an optional search icon and an optional trade section of four quote tiles. Quote data moves in
 * one direction. subscribeRequest builds a SymbolByNameHelper lazily through RequestFactory.
 * SymbolDataListener receives each response and passes an UpdateRunnable to AsyncRunner.
 * UpdateRunnable then writes prices, names and change styling back into the views through the
 * companion's internal extensions. Each tile is tied to a position, 0 to 3, in the top symbol
 * list, so click targets, response items and display names must all keep that order.
 */
package com.mirovel.android.apara.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.base.ui.BaseActivity
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.ui.extensions.setVisible
import app.config.AparaPreferences
import app.config.SymbolEntryList
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import app.core.module.CoreSdk
import com.mirovel.android.core.model.ValueDirection
import com.mirovel.android.core.modulesportal.symbolbyname.SymbolByNameHelper
import com.mirovel.android.apara.R
import org.parceler.Parcels

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML with attrs.
 */
class AParaToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), ToolbarView {

    /**
     * Views are looked up with bindView from the layout inflated in init. After any setLeftIcon
     * call or bindHamburgerMenu, only one of the hamburger and the back group is visible.
     */
    private val toolbarHamburgerMenu: ImageView by bindView(R.id.layoutAParaToolbar_imageView_hamburgerMenu)
    private val toolbarIconLogo: ImageView by bindView(R.id.layoutAParaToolbar_imageView_titleIcon)
    private val toolbarSearch: ImageView by bindView(R.id.layoutAParaToolbar_imageView_iconSearch)
    private val toolbarBack: LinearLayout by bindView(R.id.layoutAParaToolbar_linearLayout_back)
    private val tradeSection: LinearLayout by bindView(R.id.layoutAParaToolbar_linearLayout_tradeSection)
    /**
     * Tile views for the four symbols, in list order: Bist100 at index 0, euro at 1, dollar at 2
     * and gram gold at 3. Each tile has a name, a clickable container, a direction icon, a value
     * text and a percent text.
     */
    private val textViewBist100Name: TextView by bindView(R.id.layoutAParaToolbar_textView_bist100Name)
    private val linearLayoutBist100: LinearLayout by bindView(R.id.layoutAparaToolbar_linearLayout_bist100)
    private val imageViewBistIcon: ImageView by bindView(R.id.layoutAParaToolbar_imageView_bist100StatusIcon)
    private val textViewBistValue: TextView by bindView(R.id.layoutAParaToolbar_textView_bist100Value)
    private val textViewBistPercentValue: TextView by bindView(R.id.layoutAParaToolbar_textView_bist100PercentValue)
    private val textViewEuroName: TextView by bindView(R.id.layoutAParaToolbar_textView_euroName)
    private val linearLayoutEuro: LinearLayout by bindView(R.id.layoutAparaToolbar_linearLayout_euro)
    private val imageViewEuroIcon: ImageView by bindView(R.id.layoutAParaToolbar_imageView_euroStatusIcon)
    private val textViewEuroValue: TextView by bindView(R.id.layoutAParaToolbar_textView_euroValue)
    private val textViewEuroPercentValue: TextView by bindView(R.id.layoutAParaToolbar_textView_euroPercentValue)
    private val textViewDollarName: TextView by bindView(R.id.layoutAParaToolbar_textView_dollarName)
    private val linearLayoutDollar: LinearLayout by bindView(R.id.layoutAparaToolbar_linearLayout_dollar)
    private val imageViewDollarIcon: ImageView by bindView(R.id.layoutAParaToolbar_imageView_dollarStatusIcon)
    private val textViewDollarValue: TextView by bindView(R.id.layoutAParaToolbar_textView_dollarValue)
    private val textViewDollarPercentValue: TextView by bindView(R.id.layoutAParaToolbar_textView_dollarPercent)
    private val textViewGoldName: TextView by bindView(R.id.layoutAParaToolbar_textView_goldName)
    private val linearLayoutGold: LinearLayout by bindView(R.id.layoutAparaToolbar_linearLayout_gold)
    private val imageViewGramGoldIcon: ImageView by bindView(R.id.layoutAParaToolbar_imageView_goldGramStatusIcon)
    private val textViewGramGoldValue: TextView by bindView(R.id.layoutAParaToolbar_textView_goldGramValue)
    private val textViewGramGoldPercentValue: TextView by bindView(R.id.layoutAParaToolbar_textView_goldGramPercentValue)

    /**
     * Must be assigned before the first subscribeRequest or cancelRequest, because RequestFactory
     * reads it when the lazy request is built; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Read once at construction, and the as cast throws ClassCastException if the config store is
     * not AparaPreferences. Tile taps and UpdateRunnable index this list at 0 to 3, so it must
     * hold at least four entries in tile order.
     */
    private val symbolList: SymbolEntryList =
        (CoreSdk.getConfigStore() as AparaPreferences).getTopSymbolList()
    private val presenter: ToolbarPresenter by lazy {
        ToolbarPresenter(this)
    }

    /**
     * RequestFactory is itself a () -> SymbolByNameHelper, so it serves directly as the lazy
     * initializer; the helper is built on first access and the same instance is reused for every
     * later subscribe and cancel.
     */
    private val request: SymbolByNameHelper by lazy(RequestFactory(this))

    /**
     * These price and percent properties keep no storage of their own: the TextView text is the
     * only state, so a read returns whatever is currently on screen.
     */
    private var lastPriceBist: String
        get() = textViewBistValue.text.toString()
        set(value) {
            textViewBistValue.text = value
        }

    private var lastPriceEuro: String
        get() = textViewEuroValue.text.toString()
        set(value) {
            textViewEuroValue.text = value
        }

    private var lastPriceDollar: String
        get() = textViewDollarValue.text.toString()
        set(value) {
            textViewDollarValue.text = value
        }

    private var lastPriceGoldGram: String
        get() = textViewGramGoldValue.text.toString()
        set(value) {
            textViewGramGoldValue.text = value
        }

    private var bistPercentValue: String
        get() = textViewBistPercentValue.text.toString()
        set(percent) {
            textViewBistPercentValue.text = percent
        }

    private var euroPercentValue: String
        get() = textViewEuroPercentValue.text.toString()
        set(percent) {
            textViewEuroPercentValue.text = percent
        }

    private var dollarPercentValue: String
        get() = textViewDollarPercentValue.text.toString()
        set(percent) {
            textViewDollarPercentValue.text = percent
        }

    private var goldGramPercentValue: String
        get() = textViewGramGoldPercentValue.text.toString()
        set(percent) {
            textViewGramGoldPercentValue.text = percent
        }

    init {
        // Inflation must come first, because applyAttributes shows or hides tradeSection and sets
        // click listeners on tile views that exist only once the layout has been inflated into
        // this view.
        View.inflate(context, R.layout.layout_apara_toolbar, this)
        applyAttributes(attrs)
    }

    /**
     * Shows the hamburger and hides the back group; with a null action the hamburger stays visible
     * but taps on it do nothing.
     */
    fun setLeftIconHamburgerMenu(action: (() -> Unit)?) {
        toolbarHamburgerMenu.setVisible()
        toolbarBack.setGone()
        toolbarHamburgerMenu.setOnClickListener(HamburgerClickListener(action))
    }

    /**
     * The default action calls onBackPressed only when the context is an Activity. With any other
     * context, or with an explicit null action, a tap does nothing.
     */
    fun setLeftIconToBack(
        action: (() -> Unit)? = {
            val activity = context as? Activity
            activity?.onBackPressed()
        }
    ) {
        toolbarHamburgerMenu.setGone()
        toolbarBack.setVisible()
        toolbarBack.setOnClickListener(BackClickListener(action))
    }

    /**
     * Only ever shows the search icon, since nothing here hides it again; a null action makes taps
     * do nothing.
     */
    fun setRightIconSearch(action: (() -> Unit)?) {
        toolbarSearch.setVisible()
        toolbarSearch.setOnClickListener(SearchClickListener(action))
    }

    /**
     * Resolves the top list into symbols from the symbol store on every call and subscribes to
     * them. The first call also builds the helper, so lifecycleOwner must already be set.
     */
    fun subscribeRequest() {
        request.subscribe(symbolList.toSymbols(CoreSdk.getSymbolStore()))
    }

    /**
     * If this runs before subscribeRequest, it still triggers the lazy build, so lifecycleOwner
     * must be set here too.
     */
    fun cancelRequest() {
        request.cancel()
    }

    /**
     * Does nothing unless the hosting context is a MainActivity.
     */
    fun openDrawer() {
        val activity = context as? MainActivity

        activity?.toggleDrawer()
    }


    /**
     * Same visibility switch as setLeftIconHamburgerMenu, but the tap is fixed to openDrawer
     * rather than a caller-supplied action.
     */
    fun bindHamburgerMenu() {
        toolbarHamburgerMenu.setVisible()
        toolbarBack.setGone()
        toolbarHamburgerMenu.setOnClickListener {
            openDrawer()
        }
    }

    /**
     * Toolbar of a pushed screen: back icon whose tap calls onBackPressed.
     */
    fun applyAttributes() = setLeftIconToBack()

    /**
     * Reads the AParaToolbar styleable from the theme with no default style, then wires up the
     * tile taps. The trade section stays hidden unless the attribute is true.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.AParaToolbar, 0, 0)

        // first attribute of the styleable: whether the trade section is shown
        val showHideTradeSection =
            typedArray.getBoolean(0, false)

        if (showHideTradeSection) {
            tradeSection.setVisible()
        } else {
            tradeSection.setGone()
        }

        // Each tile tap opens RalriRaActivity with request code 1, passing the symbol at that
        // tile's index, wrapped with Parcels, under EXTRAS_SYMBOL. Symbols are resolved from the
        // store at tap time, and the tap is ignored when the context is not a BaseActivity.
        linearLayoutBist100.setOnClickListener {
            val activity = context as? BaseActivity
            activity?.let {
                val intent = Intent(it, RalriRaActivity::class.java)
                val extras = Bundle().apply {
                    putParcelable(
                        "EXTRAS_SYMBOL",
                        Parcels.wrap(
                            symbolList.toSymbols(CoreSdk.getSymbolStore())[0]
                        )
                    )
                }
                intent.putExtras(extras)
                it.startActivityForResult(intent, 1)
            }
        }

        // Same as the Bist100 tile, but with the symbol at index 1.
        linearLayoutEuro.setOnClickListener {
            val activity = context as? BaseActivity
            activity?.let {
                val intent = Intent(it, RalriRaActivity::class.java)
                val extras = Bundle().apply {
                    putParcelable(
                        "EXTRAS_SYMBOL",
                        Parcels.wrap(
                            symbolList.toSymbols(CoreSdk.getSymbolStore())[1]
                        )
                    )
                }
                intent.putExtras(extras)
                it.startActivityForResult(intent, 1)
            }
        }

        // Same as the Bist100 tile, but with the symbol at index 2.
        linearLayoutDollar.setOnClickListener {
            val activity = context as? BaseActivity
            activity?.let {
                val intent = Intent(it, RalriRaActivity::class.java)
                val extras = Bundle().apply {
                    putParcelable(
                        "EXTRAS_SYMBOL",
                        Parcels.wrap(
                            symbolList.toSymbols(CoreSdk.getSymbolStore())[2]
                        )
                    )
                }
                intent.putExtras(extras)
                it.startActivityForResult(intent, 1)
            }
        }

        // Same as the Bist100 tile, but with the symbol at index 3.
        linearLayoutGold.setOnClickListener {
            val activity = context as? BaseActivity
            activity?.let {
                val intent = Intent(it, RalriRaActivity::class.java)
                val extras = Bundle().apply {
                    putParcelable(
                        "EXTRAS_SYMBOL",
                        Parcels.wrap(
                            symbolList.toSymbols(CoreSdk.getSymbolStore())[3]
                        )
                    )
                }
                intent.putExtras(extras)
                it.startActivityForResult(intent, 1)
            }

        }
    }


    /**
     * Every branch sets the text; only the colour and the icon depend on direction. POSITIVE gives
     * green text with the up icon and NEGATIVE gives red text with the down icon. Anything else
     * gives brown-grey text with the icon hidden, including the NEUTRAL that UpdateRunnable passes
     * for missing data.
     */
    private fun applyChangeStyle(
        view: TextView,
        imageView: ImageView,
        price: String,
        direction: ValueDirection
    ) {
        when (direction) {
            ValueDirection.POSITIVE -> {
                view.text = price
                imageView.setImageResource(R.drawable.icon_up_green)
                imageView.setVisible()
                view.setTextColor(ContextCompat.getColor(context, R.color.green))
            }

            ValueDirection.NEGATIVE -> {
                view.text = price
                imageView.setImageResource(R.drawable.icon_down_red)
                imageView.setVisible()
                view.setTextColor(ContextCompat.getColor(context, R.color.red))
            }

            else -> {
                view.text = price
                imageView.setImageResource(R.drawable.ic_rectangle_grey)
                imageView.setInvisible()
                view.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
            }
        }
    }

    /**
     * Extensions declared inside the class can reach its private members, so these internal ones
     * expose just the views and setters UpdateRunnable needs without making them public. Inside
     * each getter, this.x resolves to the private member, because members take precedence over
     * extensions, so the getters do not recurse.
     */
    companion object {
        internal val AParaToolbar.symbolList: SymbolEntryList get() = this.symbolList

        internal val AParaToolbar.textViewBist100Name: TextView
            get() = this.textViewBist100Name

        internal val AParaToolbar.textViewEuroName: TextView
            get() = this.textViewEuroName

        internal val AParaToolbar.textViewDollarName: TextView
            get() = this.textViewDollarName

        internal val AParaToolbar.textViewGoldName: TextView
            get() = this.textViewGoldName

        /**
         * Each update goes through the matching lastPrice setter, so it only replaces that
         * TextView's text.
         */
        internal fun AParaToolbar.updateBistPrice(price: String) {
            this.lastPriceBist = price
        }

        internal fun AParaToolbar.updateEuroPrice(price: String) {
            this.lastPriceEuro = price
        }

        internal fun AParaToolbar.updateDollarPrice(price: String) {
            this.lastPriceDollar = price
        }

        internal fun AParaToolbar.updateGoldGramPrice(price: String) {
            this.lastPriceGoldGram = price
        }

        internal val AParaToolbar.imageViewBistIcon: ImageView
            get() = this.imageViewBistIcon

        internal val AParaToolbar.imageViewEuroIcon: ImageView
            get() = this.imageViewEuroIcon

        internal val AParaToolbar.imageViewDollarIcon: ImageView
            get() = this.imageViewDollarIcon

        internal val AParaToolbar.imageViewGramGoldIcon: ImageView
            get() = this.imageViewGramGoldIcon

        internal val AParaToolbar.textViewBistPercentValue: TextView
            get() = this.textViewBistPercentValue

        internal val AParaToolbar.textViewEuroPercentValue: TextView
            get() = this.textViewEuroPercentValue

        internal val AParaToolbar.textViewDollarPercentValue: TextView
            get() = this.textViewDollarPercentValue

        internal val AParaToolbar.textViewGramGoldPercentValue: TextView
            get() = this.textViewGramGoldPercentValue

        /**
         * Passes its arguments unchanged to the private applyChangeStyle.
         */
        internal fun AParaToolbar.applyChangeStyleTo(
            view: TextView,
            imageView: ImageView,
            price: String,
            direction: ValueDirection
        ) {
            this.applyChangeStyle(view, imageView, price, direction)
        }
    }
}
