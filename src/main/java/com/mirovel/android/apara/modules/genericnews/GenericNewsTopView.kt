/*
 * Shows the header block of a news page: title, image, source with date, share button and an HTML
 * description. The layout is inflated into this frame in init, before bind looks up any of the
 * bound views. bind shows or hides each part depending on whether its string is empty. Because
 * each part's visibility is set on both branches, a later bind with different data restores parts
 * an earlier one hid.
 */
package com.mirovel.android.apara.modules.genericnews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.base.ui.BaseActivity
import app.date.DateTime
import app.ui.extensions.htmlToText
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.bumptech.glide.Glide
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

internal class GenericNewsTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textViewTitle: TextView by bindView(R.id.layoutGenericNewsTop_textView_title)

    private val imageView: ImageView by bindView(R.id.layoutGenericNewsTop_imageView)

    private val textViewDateTime: TextView by bindView(R.id.layoutGenericNewsTop_textView_dateTime)

    private val imageButtonShare: ImageButton by bindView(R.id.layoutGenericNewsTop_imageButton_share)

    private val textViewDescription: TextView by bindView(R.id.layoutGenericNewsTop_textView_description)

    init {
        inflate(context, R.layout.layout_generic_news_top, this)
    }

    fun bind(title: String, imageURL: String, source: String, dateTime: DateTime, description: String, shareURL: String) {
        // An empty title hides the title view; any other title is shown as given.
        if (title.length > 0) {
            textViewTitle.setVisible()
            textViewTitle.text = title
        } else  {
            textViewTitle.setGone()
        }

        // A Glide request is made only when a URL is present; otherwise the image is hidden and
        // nothing is loaded.
        if (imageURL.length > 0) {
            Glide.with(this)
                .load(imageURL)
                .into(imageView)
            imageView.setVisible()
        } else {
            imageView.setGone()
        }

        // bind never hides the date line. With source "X" it reads "X - " followed by the
        // formatted date, and with an empty source it shows only the formatted date.
        if (source.length > 0) {
            textViewDateTime.setVisible()
            textViewDateTime.text = "$source - ${dateTime.format("DD.MM.YYYY, hh:mm")}"
        } else {
            textViewDateTime.text = dateTime.format("DD.MM.YYYY, hh:mm")
        }

        // The share button appears only when there is a URL to share, and it passes the title
        // along with it.
        if (shareURL.length > 0) {
            imageButtonShare.setVisible()
            // Sharing goes through the hosting activity; if the view's context is not a
            // BaseActivity, a click does nothing.
            imageButtonShare.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    (context as? BaseActivity)?.shareLink(title, shareURL)
                }
            })
        } else {
            imageButtonShare.setGone()
        }

        // An empty description hides the view.
        if (description.length > 0) {
            textViewDescription.setVisible()
            textViewDescription.text = description.htmlToText()
        } else {
            textViewDescription.setGone()
        }
    }
}
