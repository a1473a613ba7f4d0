/*
 * Row view for one alarm. It inflates row_alarm_list without attaching it to the parent, since
 * RecyclerView attaches rows itself, and bind fills in the code, the description and the condition
 * text.
 */
package com.mirovel.android.apara.modules.alarmlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.getDisplayForAlarmInfo
import com.mirovel.android.apara.util.bindView
import app.alarm.model.AlarmRequest
import com.mirovel.android.apara.R

class AlarmViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_alarm_list, parent, false)) {

    private val imageViewDelete: ImageView by bindView(R.id.rowAlarmList_imageView_delete)
    private val textViewSymbolName: TextView by bindView(R.id.rowAlarmList_textView_symbolName)
    private val textViewSymbolDesc: TextView by bindView(R.id.rowAlarmList_textView_symbolDesc)
    private val textViewInformation: TextView by bindView(R.id.rowAlarmList_textView_information)
    private val linearLayoutContainer: LinearLayout by bindView(R.id.rowAlarmList_linearLayout_symbolContainer)

    fun bind(item: AlarmRequest, itemViewClickListener: (item: AlarmRequest) -> Unit, deleteClickListener: (item: AlarmRequest) -> Unit) {
        // Example: price 12.5 gives "Fiyat 12.5 " followed by the condition's alarm-info text, and
        // the description line is prefixed with " - ".
        textViewSymbolName.text = item.cloudCode
        textViewSymbolDesc.text = " - ${item.symbol.displayDesc}"
        textViewInformation.text = "Fiyat ${item.price} ${item.fcmConditionType.getDisplayForAlarmInfo()}"

        // Listeners are set again on each bind, so a recycled row reports its current item and not
        // an earlier one.
        linearLayoutContainer.setOnClickListener {
            itemViewClickListener.invoke(item)
        }

        imageViewDelete.setOnClickListener {
            deleteClickListener.invoke(item)
        }
    }
}
