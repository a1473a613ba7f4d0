/*
 * Finds a view by ID among a plain view's descendants, the view itself included.
 */
package com.mirovel.android.apara.util

import android.view.View

internal object PlainViewFinder {
    fun findView(view: View, id: Int): View? = view.findViewById(id)
}
