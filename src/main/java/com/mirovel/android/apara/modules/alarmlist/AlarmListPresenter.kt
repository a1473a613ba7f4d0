package com.mirovel.android.apara.modules.alarmlist

import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.apara.util.Labels
import com.mirovel.android.core.modulesportal.alarm.fcm.FirebaseAlarmHelper
import app.alarm.delete.AlarmDeleteListener
import com.mirovel.android.core.modulesportal.alarm.fcm.list.AlarmListCallback
import com.mirovel.android.core.modulesportal.alarm.fcm.model.AlarmRequest
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot

/**
 * Loads and deletes alarms through FirebaseAlarmHelper and forwards the results to the view.
 */
class AlarmListPresenter(private val viewable: AlarmListView) {

    /**
     * The helper is created lazily, so both callbacks are registered before the first fetch or
     * delete.
     */
    private val fbAlarmHelper: FirebaseAlarmHelper by lazy {
        FirebaseAlarmHelper.create().apply {
            setListCallback(object : AlarmListCallback {
                override fun onSuccess(responseInfo: ResponseInfo?, itemList: List<AlarmRequest>?) {
                    // A null list leaves the current rows as they are. An empty list clears them.
                    // Progress is dismissed either way.
                    itemList?.apply {
                        viewable.onAlarmsLoaded(this)
                    }
                    viewable.dismissProgress()
                }

                override fun onFailure(responseInfo: ResponseInfo?, errorMessage: String?) {
                    viewable.dismissProgress()
                    responseInfo?.apply {
                        // A failure with no resultMessage only hides progress, so the user sees no
                        // error.
                        if (this.resultMessage != null) {
                            viewable.showMessage(Labels.getFromLabels(this.resultMessage), AlarmStatus.ERROR)
                        }
                    }
                }

                override fun onStart(p0: StatsSnapshot?) {
                    viewable.showProgress()
                }
            })

            setDeleteCallback(object : AlarmDeleteListener {
                // After a delete succeeds, the whole list is fetched again instead of the row
                // being removed locally.
                override fun onSuccess(responseInfo: ResponseInfo?) {
                    loadAlarms()
                }

                override fun onStart(p0: StatsSnapshot?) {
                    // Nothing is shown while a delete is running.
                }

                // These setup callbacks throw NotImplementedError if the helper ever calls them.
                override fun onSetupStart() {
                    TODO("not implemented")
                }

                override fun onSetupSuccess(responseInfo: ResponseInfo?, message: String?) {
                    TODO("not implemented")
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
