/*
 * Finds a view by ID under a fragment's root view, which must already be created.
 */
package com.mirovel.android.apara.util

import android.view.View
import androidx.fragment.app.Fragment

internal object FragmentViewFinder {
    fun findView(fragment: Fragment, id: Int): View? = fragment.view!!.findViewById(id)
}
