/*
 * Finds a view by ID within a dialog's window content.
 */
package com.mirovel.android.apara.util

import android.app.Dialog
import android.view.View

internal object DialogViewFinder {
    fun findView(dialog: Dialog, id: Int): View? = dialog.findViewById(id)
}
