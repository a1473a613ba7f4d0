/*
 * Looks up string resources by id through the Context passed in at construction.
 */
package app.config

import android.content.Context

class ContextResources(private val context: Context) {

    fun getString(resId: Int): String {
        return context.getString(resId)
    }

}
