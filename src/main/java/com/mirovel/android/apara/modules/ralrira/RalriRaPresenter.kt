/*
 * Drives the symbol detail screen by sitting between a RalriRaController and a RalriRaView. The
 * presenter passes itself to the controller as the callback, and loaded, removed or failed detail
 * data comes back through the overridden callback methods. onDetailLoaded formats price, time,
 * daily change and a flattened field list for the view, and stores the last non-null result in
 * currentRalriRa. Favourite, header and chart actions are forwarded to the controller. Those
 * actions then report the outcome through the view.
 */
package com.mirovel.android.apara.modules.ralrira

import androidx.lifecycle.LifecycleOwner
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot
import app.settings.UserPreferences
import app.symbol.detail.di.RalriRaCallback
import app.symbol.detail.di.RalriRaController
import com.mirovel.android.core.model.ValueDirection
import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.core.configuration.model.Group
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.WidgetType
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

class RalriRaPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewable: RalriRaView,
    val symbol: Symbol?,
    private val symbolCode: String?, // used when symbol is null
    private val userProperty: UserPreferences
) : RalriRaCallback() {

    /**
     * Built on first use, so the first toggleFavorite, updateHeader or chart call creates it. A
     * null symbolCode with a null symbol becomes an empty code rather than failing here.
     */
    private val ralriRaHelper: RalriRaController by lazy {
        if (symbol != null) RalriRaController.createForSymbol(symbol, lifecycleOwner, this)
        else RalriRaController.createForCode(symbolCode ?: "", lifecycleOwner, this)
    }

    /**
     * Assigned only in onDetailLoaded for a non-null result; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentRalriRa: RalriRa
        private set

    /**
     * Checks the presenter's own symbol against the owner's saved symbols, not the controller's
     * symbol. The single collection is wrapped in a one-element list, so the loop runs once.
     */
    fun isInMyPageList(): Boolean {
        val myPageListCollection = userProperty.myPageListForOwner
        val myPageLists = listOf(myPageListCollection.items.symbols)
        for (i in myPageLists) {
            if (i.contains(symbol)) return true
        }
        return false
    }

    /**
     * Removes the symbol if it is already on the user's page, otherwise asks the controller to add
     * it. A refused add is reported as the limit error. Needs currentRalriRa to be loaded.
     */
    fun toggleFavorite() {
        if (ralriRaHelper.isInMyPage) {
            ralriRaHelper.removeFromMyPage()
            viewable.showMessage(
                "${ralriRaHelper.symbol.displayCode} takip listesinden çıkarılmıştır.",
                AlarmStatus.SUCCESS
            )
        } else {
            if (ralriRaHelper.shouldAddToMyPage()) {
                viewable.showMessage(
                    "${ralriRaHelper.symbol.displayCode} takip listesine eklenmiştir.",
                    AlarmStatus.SUCCESS
                )
            } else {
                viewable.showMessage("Takip listesine 100 sembolden fazla eklenemez.", AlarmStatus.ERROR)
            }
        }
    }

    fun updateHeader() {
        viewable.showSymbolCode(
            ralriRaHelper.symbol.code,
            ralriRaHelper.symbol.serialCode
        )
        viewable.showDescription(
            ralriRaHelper.symbol.description
        )

        // Both sources missing means the controller was built from an empty code. The code and
        // description above are still pushed to the view first.
        if (symbol == null && symbolCode == null) {
            viewable.showErrorMessage(
                "Lütfen tekrar deneyiniz."
            )
        } else {
            // Clears the loading and error flags on the controller's shared detail model once a
            // symbol source exists.
            val detailModel = ralriRaHelper.detailModel
            detailModel.isLoading = false
            detailModel.isError = false
        }
    }

    fun stopChart() {
        ralriRaHelper.stopChart()
    }

    fun refreshChart() {
        ralriRaHelper.refreshChart()
    }

    /**
     * Called only for cached detail. The alarm visibility set here is overridden by
     * updateForMarket, which onDetailLoaded runs afterwards.
     */
    private fun updateControls(ralriRa: RalriRa) {
        viewable.showSymbolCode(
            ralriRaHelper.symbol.code,
            ralriRaHelper.symbol.serialCode
        )
        viewable.showDescription(
            ralriRaHelper.symbol.description
        )

        val alarmPermission = ralriRa.getPermission(WidgetType.ALARM)
        val technicalAnalysisPermission = ralriRa.getPermission(WidgetType.TECHNICAL_ANALYSIS)

        // If the controller refuses additions, the whole favourite button is hidden; otherwise
        // only the icon state follows isInAnyPage.
        if (ralriRaHelper.canAddToMyPage()) {
            if (ralriRaHelper.isInAnyPage) viewable.showFavoriteIcon()
            else viewable.hideFavoriteIcon()
        } else {
            viewable.hideFavoriteButton()
        }

        if (alarmPermission.isShow) viewable.showAlarmButton()
        else viewable.hideAlarmButton()

        if (technicalAnalysisPermission.isShow) viewable.showTechnicalAnalysisButton()
        else viewable.hideTechnicalAnalysisButton()
    }

    /**
     * Accepts a null result and renders "-" placeholders so the content view is still shown.
     */
    override fun onDetailLoaded(responseInfo: ResponseInfo?, ralriRa: RalriRa?, fromCache: Boolean) {
        if (fromCache && ralriRa != null) {
            updateControls(ralriRa)
        }

        viewable.showLastPrice("${ralriRa?.lastPrice ?: "-"}")

        // A non-empty license description marks delayed data, so a fixed suffix is appended to the
        // time.
        if (ralriRa?.licenseDesc != null && ralriRa.licenseDesc.isNotEmpty()) {
            viewable.showTime("${ralriRa.time} - 15dk. gecikmeli")
        } else {
            viewable.showTime(ralriRa?.time ?: "-")
        }

        val direction: ValueDirection = ralriRa?.dailyChangeDirection ?: ValueDirection.NEUTRAL
        // Example: percentage 1.5 and difference 0.2 give the text "%1.5 (0.2)".
        viewable.showDailyChange(
            direction,
            "%${ralriRa?.percentageDailyDifference} (${ralriRa?.dailyDifference})"
        )

        // Flattens the groups: each group with rows adds a subtitle entry followed by one entry
        // per row, and empty groups are skipped. Groups with 2 and 0 rows give 3 entries.
        ralriRa?.let {
            val list = ArrayList<DetailField>()
            for (data in ralriRa.ralriRaDataList) {
                if (data.dataAsList.isNotEmpty()) {
                    list.add(DetailField.createWithSubTitle(data.title, data.subTitle))
                    for (dataField in data.dataAsList) {
                        list.add(DetailField.create(dataField.name, dataField.value))
                    }
                }
            }
            viewable.showDetail(it, list)
            currentRalriRa = it
        }
        // Safe to read currentRalriRa here because it was just assigned for this same non-null
        // result.
        if (ralriRa != null) updateForMarket(currentRalriRa)
        viewable.showContent()
    }

    /**
     * A null response shows an empty title.
     */
    override fun onDetailRemoved(responseInfo: ResponseInfo?) {
        viewable.showTitle(responseInfo?.resultMessage ?: "")
    }

    override fun onDetailError(responseInfo: ResponseInfo?, message: String?) {
        viewable.showErrorMessage(message ?: "")
    }

    override fun onSymbolRemoved(statsSnapshot: StatsSnapshot?) {
    }

    /**
     * The alarm button stays visible only when the market id equals the PARITE group id; a null
     * argument leaves the button unchanged.
     */
    fun updateForMarket(ralriRa: RalriRa?) {
        ralriRa?.let {
            if (it.searchMarketId.equals(Group.PARITE.id)) viewable.showAlarmButton()
            else viewable.hideAlarmButton()
        }
    }
}
