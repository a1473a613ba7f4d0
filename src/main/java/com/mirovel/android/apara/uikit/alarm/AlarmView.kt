/*
 * View contract for alarm screens, adding success and error text callbacks to MessageView.
 */
package com.mirovel.android.apara.uikit.alarm

import app.base.ui.MessageView

interface AlarmView : MessageView {
    fun showSuccess(string: String)
    fun showError(string: String)
}
