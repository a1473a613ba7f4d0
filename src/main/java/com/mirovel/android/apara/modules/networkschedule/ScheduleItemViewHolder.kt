/*
 * Binds one schedule row, showing the entry's start time and title. The entry marked current is
 * highlighted with a blue background and a visible indicator. It is also the only row whose click
 * opens the live broadcast screen.
 */
package com.mirovel.android.apara.modules.networkschedule

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.inflateChild
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.modules.livebroadcast.LiveBroadcastActivity
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

class ScheduleItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflateChild(
                R.layout.row_network_schedule
        )
) {

    private val textViewTime: TextView by bindView(R.id.rowNetworkSchedule_textView_time)

    private val textViewTitle: TextView by bindView(R.id.rowNetworkSchedule_textView_title)

    private val imageViewCurrent: ImageView by bindView(R.id.rowNetworkSchedule_imageView_current)

    fun bind(item: NetworkScheduleItem) {
        textViewTitle.text = item.title
        // date4j's hh pattern is the 24-hour clock.
        textViewTime.text = item.startTime.format("hh:mm")

        // Both branches set the background, the indicator visibility and the click listener,
        // because a recycled row keeps whatever the previous item left on it.
        when {
            item.isCurrent -> {
                itemView.setBackgroundResource(R.color.blue_30)
                imageViewCurrent.setVisible()
                itemView.setOnClickListener {
                    val context = itemView.context
                    val intent = Intent(context, LiveBroadcastActivity::class.java)
                    // The extras bundle is empty, so the live screen receives nothing about which
                    // entry was tapped.
                    intent.putExtras(Bundle())
                    context.startActivity(intent)
                }
            }
            else -> {
                imageViewCurrent.setGone()
                itemView.setBackgroundResource(R.color.transparent)
                //  Replaces a listener left over from a recycled current item
                itemView.setOnClickListener { }
            }
        }
    }
}
