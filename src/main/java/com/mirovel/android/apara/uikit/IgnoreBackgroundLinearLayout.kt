/*
 * A LinearLayout whose suggested minimum height comes only from its own minimumHeight, so a
 * background drawable's minimum height never enlarges it.
 */
package com.mirovel.android.apara.uikit

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class IgnoreBackgroundLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    override fun getSuggestedMinimumHeight() = minimumHeight
}
