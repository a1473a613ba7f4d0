/*
 * Shows alarm requests in a RecyclerView. Each row is an AlarmViewHolder bound to one item, and
 * the two constructor callbacks receive that item when its row or its delete icon is tapped.
 */
package com.mirovel.android.apara.modules.alarmlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.AlarmRequest

class AlarmListAdapter(private val itemView: (item: AlarmRequest) -> Unit, private val imageViewDelete: (item: AlarmRequest) -> Unit) : RecyclerView.Adapter<AlarmViewHolder>() {
    private var items: MutableList<AlarmRequest> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        holder.bind(items[position], { itemView.invoke(it) }, { imageViewDelete.invoke(it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        return AlarmViewHolder(parent)
    }

    /**
     * Copies the given alarms into the adapter's own list, then redraws every row.
     */
    fun replaceItems(list: List<AlarmRequest>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
