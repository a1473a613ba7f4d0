/*
 * Finds a view by ID under an ItemView's root view.
 */
package com.mirovel.android.apara.util

import android.view.View

internal object ViewProviderViewFinder {
    fun findView(provider: ItemView, id: Int): View? = provider.view.findViewById(id)
}
