/*
 * Builds a RecyclerView row that is only a full-width plain View, with its height converted from
 * heightDp to pixels and its background filled with the very_light_pink color.
 */
package com.mirovel.android.apara.modules.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.module.util.AppDimens
import app.ui.extensions.getColorInt
import com.mirovel.android.apara.R

class SpacerViewHolder(parent: ViewGroup, heightDp: Int) : RecyclerView.ViewHolder(View(parent.context).apply {
    val width = ViewGroup.LayoutParams.MATCH_PARENT
    val height = AppDimens.DP.toPx(parent.context, heightDp)
    layoutParams = RecyclerView.LayoutParams(width, height)
    setBackgroundColor(parent.getColorInt(R.color.very_light_pink))
})
