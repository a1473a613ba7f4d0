/*
 * A pinned-section list view that, on construction, hides the pinned section's shadow and removes
 * row dividers by clearing the divider and setting its height to zero.
 */
package com.mirovel.android.apara.uikit

import android.content.Context
import android.util.AttributeSet
import de.halfbit.pinnedsection.PinnedSectionListView

class StickyListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PinnedSectionListView(context, attrs, defStyleAttr) {

    init {
        setShadowVisible(false)
        setDivider(null)
        setDividerHeight(0)
    }
}
