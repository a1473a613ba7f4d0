/*
 * Finds a view by ID in an activity's content hierarchy.
 */
package com.mirovel.android.apara.util

import android.app.Activity
import android.view.View

internal object ActivityViewFinder {
    fun findView(activity: Activity, id: Int): View? = activity.findViewById(id)
}
