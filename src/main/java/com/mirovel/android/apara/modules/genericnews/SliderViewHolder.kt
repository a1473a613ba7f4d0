/*
 * Row holder whose view is a SliderView, built in code to span the row's width and wrap its
 * height. bind hands the slide items and the provider's image, title and click lambdas to that
 * view.
 */
package com.mirovel.android.apara.modules.genericnews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class SliderViewHolder<T>(parent: ViewGroup, private val providers: GenericNewsViewProvider<T>) : RecyclerView.ViewHolder(SliderView<T>(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {

    fun bind(items: List<T>) {
        (itemView as? SliderView<T>)?.setItems(items, providers.imageProvider, providers.shortTitleProvider, providers.onClickListener)
    }

}
