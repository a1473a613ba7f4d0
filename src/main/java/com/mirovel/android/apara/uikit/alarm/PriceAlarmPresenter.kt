package com.mirovel.android.apara.uikit.alarm

import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.alarm.fcm.FirebaseAlarmHelper
import app.alarm.add.AlarmAddListener
import com.mirovel.android.core.modulesportal.alarm.fcm.model.AlarmCondition
import com.mirovel.android.core.modulesportal.alarm.fcm.model.AlarmRequest
import com.mirovel.android.core.modulesportal.alarm.validation.AlarmValidationError
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot

/**
 * Forwards alarm add results from FirebaseAlarmHelper to the AlarmView as Turkish user messages.
 */
class PriceAlarmPresenter(private val viewable: AlarmView) {
    /**
     * Lazy, so the helper and its callback are created on the first addAlarm call and reused
     * afterwards.
     */
    private val fbAlarmHelper : FirebaseAlarmHelper by lazy {
        FirebaseAlarmHelper.create().apply {
            setAddCallback(object : AlarmAddListener {
                override fun onSuccess(requestInfo: ResponseInfo?, requestMessage: String?) {

                }

                override fun onError(requestInfo: ResponseInfo?, requestMessage: AlarmRequest?, errorMessage: String?) {
                    // The error callback reports through showSuccess, using the server text or a
                    // price-alarm-added fallback.
                    viewable.showSuccess(errorMessage?:"Fiyat alarmı eklendi.")

                }

                override fun onResponse(requestInfo: ResponseInfo?, errorMessage: String?) {
                    viewable.showSuccess(errorMessage?:"Haber alarmı eklendi.")
                }

                override fun onResponseError(requestInfo: ResponseInfo?, errorMessage: String?) {
                    viewable.showError(errorMessage?:"Hata oluştu, lütfen tekrar deneyin")
                }

                // Builds one newline-separated message from all validation errors;
                // VALUE_NOT_NUMBER and VALUE_NOT_SET give the same text. A null list shows
                // nothing.
                override fun onItemsLoaded(result: List<AlarmValidationError>?) {
                    val stringBuilder = StringBuilder()
                    result?.let {
                        for(error in it) {
                            when(error) {
                                AlarmValidationError.ALARM_ITEM_NOT_SET -> {
                                    stringBuilder.append("Beklenmedik bir hata oluştu.").append("\n")
                                }
                                AlarmValidationError.SYMBOL_NOT_SET -> {
                                    stringBuilder.append("Lütfen alarm kurmak istediğiniz sembolü seçiniz.").append("\n")
                                }
                                AlarmValidationError.VALUE_NOT_NUMBER -> {
                                    stringBuilder.append("Lütfen geçerli bir fiyat giriniz.").append("\n")
                                }
                                AlarmValidationError.VALUE_NOT_SET -> {
                                    stringBuilder.append("Lütfen geçerli bir fiyat giriniz.").append("\n")
                                }
                            }
                        }

                        viewable.showMessage("$stringBuilder",AlarmStatus.ERROR)

                    }
                }

                // A failure shows the progress indicator instead of an error message.
                override fun onFailure(requestMessage: StatsSnapshot?) {
                    viewable.showProgress()
                }

            })
        }

    }

    /**
     * Shows progress before the request; no callback here hides it.
     */
    fun addAlarm(symbol: Symbol?,conditionType: AlarmCondition,price: String){
        viewable.showProgress()
        fbAlarmHelper.addAlarm(symbol, conditionType, price)
    }
}
