/*
 * Anything that exposes a root view, so bindView can resolve child views beneath it.
 */
package com.mirovel.android.apara.util

import android.view.View

interface ItemView {
    val view: View
}
