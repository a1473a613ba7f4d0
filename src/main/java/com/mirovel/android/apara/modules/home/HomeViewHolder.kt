/*
 * Sizes the created view to the full parent width and its own content height before RecyclerView
 * uses it, and keeps a tag the adapter can read back.
 */
package com.mirovel.android.apara.modules.home

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder whose item view is a HomeStatefulView built by [creator]; calls are forwarded to that view.
 */
class HomeViewHolder(
    private val tag: String,
    parent: ViewGroup,
    creator: (context: Context) -> (HomeStatefulView)
) : RecyclerView.ViewHolder(
    creator(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
) {

    // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no current position.
    fun bind() {
        (itemView as? HomeStatefulView)?.onBind(adapterPosition)
    }

    fun getTag(): String = this.tag

    fun onInvisibleInScroll() {
        (itemView as? HomeStatefulView)?.onInvisibleInScroll()
    }

    fun onPageHide() {
        (itemView as? HomeStatefulView)?.onPageHide()
    }

    fun onPageShow() {
        (itemView as? HomeStatefulView)?.onPageShow()
    }

    fun onVisibleInScroll() {
        (itemView as? HomeStatefulView)?.onVisibleInScroll()
    }
    // Forwards to the view's onUnbind with the current adapter position.
    fun onItemSelected() {
        (itemView as? HomeStatefulView)?.onUnbind(adapterPosition)
    }

}
