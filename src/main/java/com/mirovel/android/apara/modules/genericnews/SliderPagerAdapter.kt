/*
 * Builds the pages of a ViewPager from a list of items of any type. Caller lambdas supply each
 * page's image URL and short title, and image taps are reported with the tapped item.
 * instantiateItem inflates a page, adds it to the container and returns the page view itself as
 * its key. destroyItem removes that view again, and isViewFromObject matches it by equality.
 */
package com.mirovel.android.apara.modules.genericnews

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.ui.extensions.inflateChild
import app.ui.extensions.isNotEmptyOrNullText
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.bumptech.glide.Glide
import com.mirovel.android.apara.R

internal class SliderPagerAdapter<T>(private val items: List<T>,
                                     private val imageProvider: (item: T) -> String,
                                     private val shortTitleProvider: (item: T) -> String,
                                     private val onClickListener: (item: T) -> Unit) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? View)?.let { container.removeView(it) }
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflateChild(R.layout.layout_slider_item)

        view.findViewById<TextView>(R.id.layoutSliderItem_textView).let {
            val title = shortTitleProvider.invoke(items[position])

            // A blank title hides the text view with gone, so it takes no space.
            if (title.isNotEmptyOrNullText()) {
                it.setVisible()
                it.text = title
            } else {
                it.setGone()
            }
        }


        view.findViewById<ImageView>(R.id.layoutSliderItem_imageView).let {
            it.setOnClickListener {
                onClickListener.invoke(items[position])
            }

            it.scaleType = ImageView.ScaleType.CENTER_CROP

            // The page must already be in the container when it is returned as the key.
            container.addView(view)

            Glide.with(container).load(imageProvider.invoke(items[position])).into(it)

        }

        return view
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj
}
