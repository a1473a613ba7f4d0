package com.mirovel.android.apara.modules.alarmlist

import app.base.ui.MessageView
import com.mirovel.android.core.modulesportal.alarm.fcm.model.AlarmRequest

/**
 * A MessageView that also receives the loaded alarm list.
 */
interface AlarmListView : MessageView {
    fun onAlarmsLoaded(alarms: List<AlarmRequest>)
}
