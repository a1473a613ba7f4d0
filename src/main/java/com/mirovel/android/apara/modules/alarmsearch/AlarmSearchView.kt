/*
 * Adds to MessageView the one call the presenter uses to hand over loaded data.
 */
package com.mirovel.android.apara.modules.alarmsearch

import app.base.ui.MessageView
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

interface AlarmSearchView : MessageView {
    fun showAlarmList(ralriRa: RalriRa)
}
