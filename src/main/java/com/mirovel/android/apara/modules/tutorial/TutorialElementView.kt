/*
 * Renders one tutorial page, with a title, body text and small image inflated from
 * layout_tutorial_element into this FrameLayout. TutorialActivity creates one per pager position
 * and fills it through the setters. Each setter looks up its child view on demand.
 */
package com.mirovel.android.apara.modules.tutorial

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.mirovel.android.apara.R

public class TutorialElementView(context: Context) : FrameLayout(context) {
    /**
     * Attaching to this view in the constructor means the child lookups below work as soon as the
     * object exists.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_tutorial_element, this, true)
    }

    // Views of layout_tutorial_element
    private val layoutTutorialElement_textView_title: TextView get() = findViewById(R.id.layoutTutorialElement_textView_title)
    private val layoutTutorialElement_textView_content: TextView get() = findViewById(R.id.layoutTutorialElement_textView_content)
    private val layoutTutorialElement_imageView_small: ImageView get() = findViewById(R.id.layoutTutorialElement_imageView_small)

    fun setTitle(title: String) {
        layoutTutorialElement_textView_title.apply {
            text = title
        }
    }

    /**
     * The SpannableString overloads accept styled text; plain String arguments resolve to the
     * other overloads.
     */
    fun setTitle(title: SpannableString) {
        layoutTutorialElement_textView_title.apply {
            text = title
        }
    }

    fun setContent(content: String) {
        layoutTutorialElement_textView_content.apply {
            text = content
        }
    }

    fun setContent(content: SpannableString) {
        layoutTutorialElement_textView_content.apply {
            text = content
        }
    }

    fun setSmallImage(resId: Int) {
        layoutTutorialElement_imageView_small.apply {
            setImageResource(resId)
        }
    }

    /**
     * GONE removes the image from layout so the text takes its space. Nothing here makes it
     * visible again, which works because the activity builds a new view for each page.
     */
    fun hideSmallImage() {
        layoutTutorialElement_imageView_small.apply {
            visibility = View.GONE
        }
    }
}
