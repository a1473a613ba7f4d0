package com.mirovel.android.apara.modules.tutorial

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mirovel.android.apara.R
import kotlinx.android.synthetic.main.layout_tutorial_element.view.*

public class TutorialElementView(context: Context) : FrameLayout(context) {
    // The layout is inflated into this view, so the synthetic child references resolve against it.
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_tutorial_element, this, true)
    }

    fun setTitle(title: String) {
        layoutTutorialElement_textView_title.apply {
            text = title
        }
    }

    // This overload keeps span styling, which the String overload lacks.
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

    // GONE frees the image's space as well as hiding it. Nothing here makes it visible again.
    fun hideSmallImage() {
        layoutTutorialElement_imageView_small.apply {
            visibility = View.GONE
        }
    }
}
