/*
 * Connects an AlarmListView to AlarmPresenter. The presenter is created on first use with a list
 * callback and a delete callback, and loadAlarms and deleteAlarm only start requests whose replies
 * arrive through those callbacks. A successful delete starts a new fetch, so the view receives the
 * updated list through onAlarmsLoaded.
 */
package com.mirovel.android.apara.modules.alarmlist

import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.apara.util.getTranslation
import app.alarm.AlarmPresenter
import app.alarm.delete.AlarmDeleteListener
import app.alarm.list.AlarmListCallback
import app.alarm.model.AlarmRequest
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot

/**
 * Loads and deletes alarms through AlarmPresenter and forwards the results to the view.
 */
class AlarmListPresenter(private val viewable: AlarmListView) {

    /**
     * Lazy, so both callbacks are registered on the first loadAlarms or deleteAlarm call, before
     * that request is sent.
     */
    private val fbAlarmHelper: AlarmPresenter by lazy {
        AlarmPresenter.create().apply {
            setListCallback(object : AlarmListCallback {
                override fun onSuccess(responseInfo: ResponseInfo?, itemList: List<AlarmRequest>?) {
                    // A null list skips the view update, but progress is dismissed either way.
                    itemList?.apply {
                        viewable.onAlarmsLoaded(this)
                    }
                    viewable.dismissProgress()
                }

                override fun onError(responseInfo: ResponseInfo?, errorMessage: String?) {
                    viewable.dismissProgress()
                    // Only a non-null resultMessage is shown, passed through getTranslation;
                    // errorMessage is not used.
                    responseInfo?.apply {
                        if (this.resultMessage != null) {
                            viewable.showMessage(getTranslation(this.resultMessage), AlarmStatus.ERROR)
                        }
                    }
                }

                override fun onFailure(p0: StatsSnapshot?) {
                    // no reply: end the loading state
                    viewable.dismissProgress()
                }
            })

            setDeleteCallback(object : AlarmDeleteListener {
                // Fetches the list again, so the view is rebound from fresh results.
                override fun onSuccess(responseInfo: ResponseInfo?) {
                    loadAlarms()
                }

                override fun onFailure(p0: StatsSnapshot?) {
                    // Nothing is shown while a delete is running.
                }

                // Start and error replies of a delete show nothing.
                override fun onStart() {
                }

                override fun onResponse(responseInfo: ResponseInfo?, message: String?) {
                }
            })
        }
    }

    fun loadAlarms() {
        fbAlarmHelper.fetchAlarmList()
    }

    fun deleteAlarm(fcmAlarmItem: AlarmRequest) {
        fbAlarmHelper.deleteAlarm(fcmAlarmItem)
    }
}
