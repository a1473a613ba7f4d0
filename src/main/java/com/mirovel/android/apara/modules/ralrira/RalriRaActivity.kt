/*
 * Shows one symbol's detail screen: a header view with price, change, favorite, alarm and
 * technical-analysis actions, above a list of detail fields. A presenter is built lazily from the
 * intent extras and pushes data back through the view callbacks, starting with showDetail and
 * showContent. The screen stays in the loading state until showContent is called. onCreate wires
 * the views before first touching the presenter, and onPause and onResume stop and refresh its
 * chart in pairs.
 */
package com.mirovel.android.apara.modules.ralrira

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.AlarmCondition
import app.alarm.model.AlarmRequest
import app.base.ui.BaseActivity
import app.core.module.logging.Logger
import com.mirovel.android.core.model.ValueDirection
import app.config.ContentEvent
import app.ui.extensions.getDisplay
import androidx.core.view.ViewCompat
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.alarmlist.AlarmSettingsDialog
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.modules.technicalanalysis.TechnicalAnalysisActivity
import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.util.getExtraOptional
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.WidgetType as ModulePermissionType
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.apara.R
import cv.StateLayout
import org.parceler.Parcels

class RalriRaActivity : BaseActivity(), RalriRaView {

    private val toolbar: AParaToolbar by bindView(R.id.activityRalriRa_toolbar)
    private val ralriRaTopView: RalriRaTopView by bindView(R.id.activityRalriRa_ralriRaTopView)
    private val stateLayout: StateLayout by bindView(R.id.activityRalriRa_stateLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activityRalriRa_recyclerView)

    /**
     * Created with the activity, attached to the list in onCreate and refilled on each showDetail
     * call.
     */
    private val adapter: RalriRaAdapter = RalriRaAdapter()

    /**
     * Built on first access of ralriRaPresenter, which first happens in onCreate after
     * setContentView, so the intent extras are read only then.
     */
    private val componentLazy = lazy {
        RalriRaComponentImpl.builder()
                                 .appComponent(AparaComponentHolder.components)
                                 .setView(this)
                                 .setSymbol(Parcels.unwrap<Symbol>(this.getExtraOptional<Parcelable>("EXTRAS_SYMBOL")))
                                 .setSymbolCode(this.getExtraOptional<String>("EXTRAS_SYMBOL_CODE"))
                                 .setLifecycleOwner(this)
                                 .build()
                                 .get()
    }

    /**
     * Every access goes through the same lazy, so all callers share one presenter instance once it
     * has been built.
     */
    private val ralriRaPresenter: RalriRaPresenter
        get() = this.componentLazy.value

    override fun showSymbolCode(code: String, group: String) {
        this.ralriRaTopView.setSymbolCode(code)
    }

    override fun showDescription(description: String) {
        this.ralriRaTopView.setDescription(description)
    }

    override fun showTime(text: String) {
        this.ralriRaTopView.setLastUpdate(text)
    }

    override fun hideFavoriteButton() {
        this.ralriRaTopView.hideFavorite()
    }

    override fun showLastPrice(text: String) {
        this.ralriRaTopView.setLast(text)
    }

    override fun hideFavoriteIcon() {
        this.ralriRaTopView.showAddToFavorite()
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        this.setResult(RESULT_OK, Intent().putExtra("FORCE_REFRESH", false))
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_symbol_detail)

        this.toolbar.applyAttributes()
        this.toolbar.setRightIconSearch {
            this.startActivity(Intent(SymbolSearchActivity.createIntent(this)))
        }

        // The loading state stays visible until the presenter calls showContent.
        this.stateLayout.showLoading()
        this.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        this.recyclerView.adapter = this.adapter
        // Disables nested scrolling on the list
        ViewCompat.setNestedScrollingEnabled(this.recyclerView, false)

        // This is the first presenter access, so the component is built here, after the toolbar
        // and list are ready.
        this.ralriRaPresenter.updateHeader()

        this.ralriRaTopView.setOnAlarmClickListener {
            // currentRalriRa is read when the button is clicked, not when the listener is set, so
            // the dialog uses whatever the presenter holds at that moment.
            showAlarmDialog(this.ralriRaPresenter.currentRalriRa)
        }

        this.ralriRaTopView.setOnFavoriteClickListener {
            this.ralriRaPresenter.toggleFavorite()
            // The icon is re-read from the presenter rather than flipped locally, so it matches
            // whatever toggleFavorite actually stored.
            this.ralriRaTopView.setFavorite(ralriRaPresenter.isInMyPageList())
        }

        this.ralriRaTopView.setFavorite(ralriRaPresenter.isInMyPageList())

        // Logging happens only when the presenter's symbol is non-null; otherwise nothing is
        // logged.
        this.ralriRaPresenter.symbol?.let { symbol ->
            ContentEvent.RalriRa.logEvent(symbol.code, symbol.cloudCode)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with refreshChart in onResume, so chart work is stopped whenever the screen is
        // paused.
        this.ralriRaPresenter.stopChart()
    }

    override fun onResume() {
        super.onResume()
        this.ralriRaPresenter.refreshChart()
        // Re-reads favorite membership on every resume, so a change made on another screen is
        // reflected on return.
        this.ralriRaTopView.setFavorite(ralriRaPresenter.isInMyPageList())
    }

    override fun showContent() {
        this.stateLayout.showContent()
    }

    override fun showDetail(ralriRa: RalriRa, dataList: List<DetailField>) {
        this.ralriRaTopView.showRalriRa(ralriRa)
        this.adapter.setItems(dataList)

        // The listener is rebound on every showDetail call, so a click always uses the most
        // recently delivered ralriRa rather than the one from the first load.
        this.ralriRaTopView.setOnTechnicalAnalysisClickListener {
            // Permission is checked at click time, against the ralriRa captured by this listener.
            val technicalAnalysisPermission = ralriRa.getPermission(ModulePermissionType.TECHNICAL_ANALYSIS)

            if (technicalAnalysisPermission.isPermitted) {
                Intent(this, TechnicalAnalysisActivity::class.java).let {
                    // Passing ralriRa as a Symbol requires RalriRa to be a Symbol type. The
                    // permission is sent alongside so the next screen receives it as well.
                    it.putExtra("EXTRAS_SYMBOL", Parcels.wrap(Symbol::class.java, ralriRa))
                    it.putExtra("EXTRAS_PERMISSION",
                                Parcels.wrap(ModulePermission::class.java,
                                      ralriRa.getPermission(ModulePermissionType.TECHNICAL_ANALYSIS)))
                    startActivity(it)
                }
            } else {
                // showTitle drops empty warnings, so a denied permission with no warning text
                // gives no feedback.
                showTitle(technicalAnalysisPermission.getWarning())
            }
        }
    }

    override fun showAlarmButton() {
        this.ralriRaTopView.showAlert()
    }

    override fun showErrorMessage(message: String) {
        showMessage(message, AlarmStatus.ERROR)
    }

    override fun hideAlarmButton() {
        this.ralriRaTopView.hideAlert()
    }

    override fun showFavoriteIcon() {
        this.ralriRaTopView.showRemoveFromFavorite()
    }

    override fun hideTechnicalAnalysisButton() {
    }

    override fun showTechnicalAnalysisButton() {
    }

    /**
     * Public so it can be reached from the alarm click listener. Without the ALARM permission, no
     * dialog is opened.
     */
    fun showAlarmDialog(ralriRa: RalriRa) {
        val modulePermission = ralriRa.getPermission(ModulePermissionType.ALARM)

        if (modulePermission.isPermitted) {
            val symbolLastPrice = ralriRa.symbolLastPrice
            // The dialog starts with the lower-or-equal condition's display text and the current
            // last price.
            val conditionText = AlarmCondition.LOWER_OR_EQUAL.getDisplay()
            // The Dialog argument is ignored; only the message is shown, as SUCCESS here and as
            // ERROR in onError.
            val onSubmit: (Dialog, String) -> Unit = { _, message ->
                showMessage(message, AlarmStatus.SUCCESS)
            }
            val onError: (Dialog, String) -> Unit = { _, message ->
                showMessage(message, AlarmStatus.ERROR)
            }
            // The parameter after the delete callback keeps its default value
            AlarmSettingsDialog(this,
                                null,
                                ralriRa,
                                symbolLastPrice,
                                conditionText,
                                false,
                                NoOpConsumer,
                                NoOpAction,
                                onSuccess = onSubmit,
                                onError = onError).show()
            Logger.log("AlarmDialog", "Last Price" + ralriRa.symbolLastPrice)
        } else {
            // The warning from the same ALARM permission is shown with ERROR status.
            val warning = ralriRa.getPermission(ModulePermissionType.ALARM).warning
            showMessage(warning, AlarmStatus.ERROR)
        }
    }

    /**
     * A shared singleton, so the dialog's request callback does nothing on this screen and no new
     * lambda is allocated per dialog.
     */
    private object NoOpConsumer : (AlarmRequest) -> Unit {
        override fun invoke(p1: AlarmRequest) {

        }
    }

    /**
     * A no-op singleton passed as the dialog's action callback.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {

        }
    }

    override fun showDailyChange(valueDirection: ValueDirection, text: String) {
        this.ralriRaTopView.setDailyChange(valueDirection, text)
    }

    override fun showTitle(message: String) {
        // Permission warnings and status messages
        if (message.isNotEmpty()) showMessage(message, AlarmStatus.ERROR)
    }
    companion object {
        /**
         * Only the symbol extra is set. The symbol-code extra read in componentLazy is left unset
         * by this factory.
         */
        fun createIntent(context: Context, symbol: Symbol) = Intent(context, RalriRaActivity::class.java).putExtra(
            "EXTRAS_SYMBOL", Parcels.wrap(symbol))
    }
}
