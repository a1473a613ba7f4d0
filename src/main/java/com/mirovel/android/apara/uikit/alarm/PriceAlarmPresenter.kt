/*
 * Starts an alarm add through AlarmPresenter and turns each listener callback into a message on
 * the AlarmView. addAlarm shows progress and delegates, and results arrive later through the
 * listener registered when the helper is first built. Validation errors are joined into one
 * multi-line ERROR message. Response callbacks fall back to fixed Turkish text when no message is
 * supplied.
 */
package com.mirovel.android.apara.uikit.alarm

import com.mirovel.android.core.configuration.model.Symbol
import app.alarm.AlarmPresenter
import app.alarm.add.AlarmAddListener
import app.alarm.model.AlarmCondition
import app.alarm.model.AlarmRequest
import app.alarm.validation.AlarmValidationError
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot

/**
 * Forwards alarm add results from AlarmPresenter to the AlarmView as Turkish user messages.
 */
class PriceAlarmPresenter(private val viewable: AlarmView) {
    /**
     * Built lazily on the first addAlarm call, so the listener is registered once, before that
     * first request is sent.
     */
    private val fbAlarmHelper : AlarmPresenter by lazy {
        AlarmPresenter.create().apply {
            setAddCallback(object : AlarmAddListener() {
                override fun onSuccess(requestInfo: ResponseInfo?, requestMessage: String?) {

                }

                override fun onError(requestInfo: ResponseInfo?, requestMessage: AlarmRequest?, errorMessage: String?) {
                    viewable.showSuccess(errorMessage?:"Fiyat alarmı eklendi.")

                }

                // A non-null errorMessage is shown as the success text; only a null one falls back
                // to the default.
                override fun onResponse(requestInfo: ResponseInfo?, errorMessage: String?) {
                    viewable.showSuccess(errorMessage?:"Haber alarmı eklendi.")
                }

                override fun onResponseError(requestInfo: ResponseInfo?, errorMessage: String?) {
                    viewable.showError(errorMessage?:"Hata oluştu, lütfen tekrar deneyin")
                }

                override fun onItemsLoaded(result: List<AlarmValidationError>?) {
                    // Each recognised error adds one line ending in a newline, and unlisted values
                    // add nothing. For [SYMBOL_NOT_SET, VALUE_NOT_SET] the message has two lines.
                    // VALUE_NOT_NUMBER and VALUE_NOT_SET append the same text, so having both
                    // repeats it.
                    val stringBuilder = StringBuilder()
                    // A null list skips both the progress dismissal and the message, while an
                    // empty list still shows an empty ERROR message.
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
                                else -> {}
                            }
                        }

                        viewable.dismissProgress()
                        viewable.showMessage("$stringBuilder",AlarmStatus.ERROR)

                    }
                }

                // No reply: the add failed.
                override fun onFailure(requestMessage: StatsSnapshot?) {
                    viewable.showError("Fiyat alarmı kurulurken bir hata oluştu.")
                }

            })
        }

    }

    /**
     * Progress is shown before delegating, and symbol and price are handed to AlarmPresenter
     * unchanged.
     */
    fun addAlarm(symbol: Symbol?,conditionType: AlarmCondition,price: String){
        viewable.showProgress()
        fbAlarmHelper.addAlarm(symbol, conditionType, price)
    }
}
