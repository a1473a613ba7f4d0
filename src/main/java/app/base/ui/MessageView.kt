/*
 * Extends DialogView with showing a typed message or an error.
 */
package app.base.ui

import com.mirovel.android.apara.uikit.alarm.AlarmStatus

interface MessageView : DialogView {

    fun showMessage(message: String, type: AlarmStatus)

    fun showError(throwable: Throwable)
}
