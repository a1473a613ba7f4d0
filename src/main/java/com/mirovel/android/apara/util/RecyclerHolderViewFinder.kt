/*
 * Finds a view by ID inside a RecyclerView holder's item view; the holder bindView overloads use
 * it.
 */
package com.mirovel.android.apara.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal object RecyclerHolderViewFinder {
    fun findView(holder: RecyclerView.ViewHolder, id: Int): View? = holder.itemView.findViewById(id)
}
