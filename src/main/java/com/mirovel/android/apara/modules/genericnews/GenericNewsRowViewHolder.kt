/*
 * Binds one news row: the image URL, the title and two click callbacks all come from the
 * GenericNewsViewProvider passed in, applied to the item given to bind. The image size is computed
 * once from the screen width and kept in a companion field, so every holder reuses it. If no width
 * is known, the image loads without a size override.
 */
package com.mirovel.android.apara.modules.genericnews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.DeviceMetrics
import app.ui.extensions.inflateChild
import com.bumptech.glide.Glide
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import kotlin.math.floor

internal class GenericNewsRowViewHolder<T>(
    parent: ViewGroup, private val providers: GenericNewsViewProvider<T>
) : RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_generic_news)) {

    private val imageView: ImageView by bindView(R.id.rowGenericNews_imageView)
    private val textViewTitle: TextView by bindView(R.id.rowGenericNews_textView_title)
    private val imageButtonShare: ImageButton by bindView(R.id.rowGenericNews_imageButton_share)

    fun bind(item: T) {
        // When imageSize returns null, the elvis branch loads the same URL at Glide's default
        // size.
        imageSize(itemView.context)?.let {
            Glide.with(itemView).load(providers.imageProvider.invoke(item)).override(it.first, it.second).into(imageView)
        } ?: Glide.with(itemView).load(providers.imageProvider.invoke(item)).into(imageView)

        textViewTitle.text = providers.titleProvider.invoke(item)

        // Listeners are replaced on every bind, so a recycled holder calls back with its current
        // item.
        itemView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                providers.onClickListener.invoke(item)
            }
        })

        imageButtonShare.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                providers.onClickShareListener.invoke(item)
            }
        })
    }

    companion object {
        /**
         * Null until a screen width is first available; a companion field, so one value serves
         * every instance whatever T is.
         */
        private var cachedSize: Pair<Int, Int>? = null

        // Image size (screen width, height at a 375:198 ratio), computed once and shared by all rows
        fun imageSize(context: Context): Pair<Int, Int>? {
            if (cachedSize == null) {
                val width = DeviceMetrics.screenWidth(context)
                // If screenWidth gives null, the cache stays null and the next call tries again.
                // For example, a width of 1080 gives a height of floor(570.24) = 570.
                width?.let { width ->
                    val height = floor(width * 198.0 / 375.0).toInt()
                    cachedSize = width to height
                }
            }
            return cachedSize
        }
    }
}
