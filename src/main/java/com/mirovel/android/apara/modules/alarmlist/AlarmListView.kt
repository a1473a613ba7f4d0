/*
 * View contract for the alarm list: messaging plus delivery of the loaded alarms.
 */
package com.mirovel.android.apara.modules.alarmlist

import app.base.ui.MessageView
import app.alarm.model.AlarmRequest

interface AlarmListView : MessageView {
    fun onAlarmsLoaded(alarms: List<AlarmRequest>)
}
