/*
 * Screen contract filled by RalriRaPresenter: header text, control visibility, price, time and
 * change values, and the flattened detail list. Loaded callbacks end with showContent.
 */
package com.mirovel.android.apara.modules.ralrira

import app.base.ui.MessageView
import com.mirovel.android.core.model.ValueDirection
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

/**
 * Screen contract driven by RalriRaPresenter. Show and hide pairs toggle visibility of a
 * single control.
 */
interface RalriRaView : MessageView {

    fun showSymbolCode(symbolCode: String, serialCode: String)

    fun showDescription(description: String)

    fun showAlarmButton()

    fun hideAlarmButton()

    fun showFavoriteIcon()

    fun hideFavoriteIcon()

    fun showTechnicalAnalysisButton()

    fun hideTechnicalAnalysisButton()

    fun hideFavoriteButton()

    fun showLastPrice(lastPrice: String)

    fun showDailyChange(direction: ValueDirection, text: String)

    fun showTime(time: String)

    fun showTitle(title: String)

    fun showErrorMessage(message: String)

    /**
     * detailData interleaves subtitle entries with the field entries that follow them, in group
     * order.
     */
    fun showDetail(ralriRa: RalriRa, detailData: List<DetailField>)

    fun showContent()
}
