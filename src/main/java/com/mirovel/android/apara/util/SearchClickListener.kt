/*
 * Runs the given search action on each tap; a null action does nothing.
 */
package com.mirovel.android.apara.util

import android.view.View

internal class SearchClickListener(private val action: (() -> Unit)?) : View.OnClickListener {

    override fun onClick(v: View?) {
        action?.invoke()
    }
}
