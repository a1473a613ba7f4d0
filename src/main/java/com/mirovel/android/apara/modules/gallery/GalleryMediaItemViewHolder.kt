/*
 * Inflates a gallery row and fills it from a GalleryMediaItem. The description is shown as
 * converted HTML, or hidden when it is empty. The image is loaded with Glide and is resized to a
 * given width when the caller passes one.
 */
package com.mirovel.android.apara.modules.gallery

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.htmlToText
import app.ui.extensions.inflateChild
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.bumptech.glide.Glide
import com.mirovel.android.apara.util.ViewBindings
import com.mirovel.android.apara.R

class GalleryMediaItemViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_gallery_media_item)) {

    private val textView: TextView by ViewBindings.bindView(this, R.id.rowGalleryMediaItem_textView)
    private val imageView: ImageView by ViewBindings.bindView(this, R.id.rowGalleryMediaItem_imageView)

    fun bind(item: GalleryMediaItem, imageWidth: Int?) {
        if (item.description.isEmpty()) {
            // Clearing the text as well as hiding it keeps a recycled row from holding the
            // previous item's description.
            textView.text = ""
            textView.setGone()
        } else {
            textView.text = item.description.htmlToText()
            textView.setVisible()
        }
        if (imageWidth != null) {
            // The height keeps the item's aspect ratio. For example, width 300 with an item that
            // is 400 wide and 800 high gives 300 * 800 / 400 = 600.
            val imageHeight = (imageWidth.toDouble() * item.height / item.width).toInt()
            Glide.with(itemView).load(item.image).override(imageWidth, imageHeight).into(imageView)
        } else {
            // With no width given, the image is loaded without an explicit override size.
            Glide.with(itemView).load(item.image).into(imageView)
        }
    }
}
