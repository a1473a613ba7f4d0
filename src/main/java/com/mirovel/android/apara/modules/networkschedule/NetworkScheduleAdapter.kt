/*
 * Adapter that shows NetworkScheduleItem rows through ScheduleItemViewHolder and replaces the
 * whole list on each setItems call.
 */
package com.mirovel.android.apara.modules.networkschedule

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class NetworkScheduleAdapter : RecyclerView.Adapter<ScheduleItemViewHolder>() {

    private var items: List<NetworkScheduleItem> = ArrayList()

    /**
     * items starts as an ArrayList and is never reassigned, so the casts succeed. The elements are
     * copied into it, the caller's list is not kept, and every row is rebound.
     */
    fun setItems(items: List<NetworkScheduleItem>) {
        (this.items as? MutableList<NetworkScheduleItem>)?.clear()
        (this.items as? MutableList<NetworkScheduleItem>)?.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleItemViewHolder =
        ScheduleItemViewHolder(parent)

    override fun onBindViewHolder(holder: ScheduleItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

}
