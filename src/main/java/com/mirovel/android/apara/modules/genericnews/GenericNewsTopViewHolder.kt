/*
 * Wraps a newly built GenericNewsTopView as the holder's item view and forwards bind arguments to
 * it unchanged.
 */
package com.mirovel.android.apara.modules.genericnews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.date.DateTime

internal class GenericNewsTopViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(
    GenericNewsTopView(parent.context)
) {
    /**
     * The cast cannot fail, since the constructor always supplies a GenericNewsTopView.
     */
    fun bind(title: String, imageURL: String, source: String, dateTime: DateTime, description: String, shareURL: String) {
        (itemView as? GenericNewsTopView)?.bind(title, imageURL, source, dateTime, description, shareURL)
    }
}
