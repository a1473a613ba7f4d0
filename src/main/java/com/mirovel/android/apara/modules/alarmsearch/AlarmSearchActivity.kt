/*
 * Lets the user pick a symbol and then opens the alarm settings dialog to create a new alarm on
 * it. Picking a symbol calls openRalriRa, which asks the presenter to load that symbol's RalriRa
 * record; when the record arrives, the presenter calls showAlarmList, which opens the dialog. If
 * the alarm is saved, a success alert appears, and closing it returns RESULT_OK and finishes the
 * screen. On failure, only an error alert is shown and the screen stays open. The title is fixed,
 * and search and grouping are turned off.
 */
package com.mirovel.android.apara.modules.alarmsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.alarm.model.AlarmCondition
import app.symbolsearch.ui.SymbolSearchActivity2
import app.ui.extensions.getDisplay
import app.ui.extensions.showAlertDialog
import com.mirovel.android.apara.modules.alarmlist.AlarmSettingsDialog
import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem

class AlarmSearchActivity : SymbolSearchActivity2(), AlarmSearchView {

    /**
     * Built when the activity is constructed, with the activity as both lifecycle owner and view,
     * so the load's callbacks stay tied to this screen's lifecycle.
     */
    private val presenter = AlarmSearchPresenter(lifecycleOwner = this, viewable = this)

    override fun getTitleText(): String? {
        return "Sembol Arama"
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun isGroupingEnabled(): Boolean {
        return false
    }

    override fun openRalriRa(symbolSearchItem: SymbolSearchItem) {
        presenter.loadRalriRa(symbolSearchItem)
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun showAlarmList(ralriRa: RalriRa) {
        val alarmListInfo = ralriRa
        // A null alarmItem with isUpdate false means a new alarm, not an edit. The condition
        // starts as the display text of LOWER_OR_EQUAL, and the last price comes from the loaded
        // record.
        AlarmSettingsDialog(this, alarmItem = null, symbol = alarmListInfo, symbolLastPrice = ralriRa.getSymbolLastPrice(), alertCondition = AlarmCondition.LOWER_OR_EQUAL.getDisplay(), isUpdate = false, positiveButtonClickListener = {
        }, cancelButtonClickListener = {
        }, onSuccess = { dialog, message ->
            showAlertDialog {
                it.message = message
                it.type = AlarmStatus.SUCCESS
                // The result is set only when the user dismisses the success alert, so the caller
                // never gets RESULT_OK before the alarm is confirmed.
                it.onDismiss = {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        }, onError = { dialog, message ->
            showAlertDialog {
                it.message = message
                it.type = AlarmStatus.ERROR
            }
        }).show()


    }

    override fun getFocusView(): Boolean {
        return true
    }

    /**
     * Gives the same empty RESULT_OK as the success path.
     */
    override fun onOkClicked() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    companion object {
        /**
         * Callers start this screen with this Intent; it carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AlarmSearchActivity::class.java)
        }
    }
}
