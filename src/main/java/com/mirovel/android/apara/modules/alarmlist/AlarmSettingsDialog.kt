/*
 * Dialog for entering a price alarm. It shows the symbol's code, prefills the price with the last
 * price and offers five alarm conditions in a spinner. Ok hands the chosen condition and the typed
 * price to PriceAlarmPresenter, which reports back through the AlarmView methods. Success or error
 * closes the dialog and passes the message to the optional onSuccess or onError callback. While a
 * request runs, showProgress makes the dialog non-cancelable and switches the StateLayout to
 * loading.
 */
package com.mirovel.android.apara.modules.alarmlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.ui.extensions.getDisplay
import com.mirovel.android.apara.modules.symbolsearch.AParaSpinnerAdapter
import com.mirovel.android.apara.uikit.alarm.PriceAlarmPresenter
import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.apara.uikit.alarm.AlarmView
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.configuration.model.Symbol
import app.alarm.model.AlarmRequest
import app.alarm.model.AlarmCondition
import com.mirovel.android.apara.R
import cv.StateLayout

class AlarmSettingsDialog constructor(context: Context, private val alarmItem: AlarmRequest? = null, private val symbol: Symbol, private val symbolLastPrice: String, private val alertCondition: String, private val isUpdate: Boolean = false, private val positiveButtonClickListener: (AlarmRequest) -> Unit, private val cancelButtonClickListener: () -> Unit, private val cancelableOnTouchOutside: Boolean = false, private val onSuccess: ((dialog: Dialog, message: String) -> Unit)? = null, private val onError: ((dialog: Dialog, message: String) -> Unit)? = null) : Dialog(context), AlarmView {

    /**
     * This order is the spinner order, and the default selection falls back to index 0, which is
     * LOWER.
     */
    private val conditionTypes = listOf(AlarmCondition.LOWER, AlarmCondition.LOWER_OR_EQUAL, AlarmCondition.EQUAL, AlarmCondition.GREATER, AlarmCondition.GREATER_OR_EQUAL)

    private val presenter: PriceAlarmPresenter by lazy {
        PriceAlarmPresenter(this)
    }

    private val textViewSymbolName: TextView by bindView(R.id.dialogAparaAlarm_textView_symbolName)
    private val editTextPrice: EditText by bindView(R.id.dialogAparaAlarm_editText_price)
    private val spinner: Spinner by bindView(R.id.dialogAparaAlarm_spinner_alarmCondition)
    private val textViewCancel: TextView by bindView(R.id.dialogAparaAlarm_textView_cancel)
    private val textViewOk: TextView by bindView(R.id.dialogAparaAlarm_textView_ok)
    private val stateLayout: StateLayout by bindView(R.id.dialogAparaAlarm_stateLayout)

    /**
     * The first lambda labels each condition with getDisplay, or blank for null; the second
     * selects the given position in the spinner.
     */
    private val spinnerAdapter: AParaSpinnerAdapter<AlarmCondition> by lazy {
        AParaSpinnerAdapter<AlarmCondition>(context,
                {
                    it?.getDisplay() ?: ""
                }
        ) { position, _ ->
            spinner.setSelection(position)
        }
    }

    override fun show() {
        // The title feature must be requested before onCreate sets the content view, which happens
        // inside super.show() on first display.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_apara_alarm)
        textViewSymbolName.text = symbol.cloudCode
        editTextPrice.setText(symbolLastPrice)

        spinner.adapter = spinnerAdapter

        textViewOk.setOnClickListener {
            submitAlarm()
        }

        textViewCancel.setOnClickListener {
            onCancelClick()
        }

        // Conditions must be in the adapter before the selection below. An alertCondition that
        // matches no display text makes indexOfFirst return -1, which coerceAtLeast turns into 0.
        addConditions(conditionTypes)
        // start on the condition the caller named
        spinner.setSelection(conditionTypes.indexOfFirst { it.getDisplay() == alertCondition }.coerceAtLeast(0))

        setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    override fun showProgress() {
        // Blocks cancelling with the back button while the request runs; dismissProgress allows it
        // again.
        setCancelable(false)
        stateLayout.showLoading()
    }

    override fun dismissProgress() {
        setCancelable(true)
        stateLayout.showContent()
    }

    override fun showMessage(message: String, status: AlarmStatus) {
        // The status argument is ignored: every message goes into the StateLayout's error state.
        stateLayout.showError().setMessage(message)
    }

    override fun showError(throwable: Throwable) {

    }

    override fun showSuccess(message: String) {
        // The dialog closes before onSuccess runs, and the callback receives the dialog itself
        // along with the message.
        dismiss()
        onSuccess?.invoke(this, message)
    }

    override fun showError(message: String) {
        dismiss()
        onError?.invoke(this, message)
    }

    private fun onCancelClick() {
        cancelButtonClickListener()
        dismiss()
    }

    private fun addConditions(list: List<AlarmCondition>) {
        spinnerAdapter.addAll(list)
    }

    private fun submitAlarm() {
        // When isUpdate is set and alarmItem is non-null, the existing item goes to
        // positiveButtonClickListener; addAlarm below runs in both cases.
        if (isUpdate) {
            alarmItem?.apply { positiveButtonClickListener.invoke(this) }
        }
        // The cast always holds because the spinner holds only AlarmCondition items. The price
        // is passed through as raw text, unparsed.
        val condition = spinner.selectedItem as AlarmCondition
        presenter.addAlarm(symbol, condition, editTextPrice.text.toString())
    }
}
