/*
 * Each constant carries a TypedValue unit and converts a whole number to pixels with the context's
 * display metrics; the other two methods are aliases. The result is truncated, so 1 dp at density
 * 1.5 gives 1.5 and returns 1.
 */
package app.core.module.util

import android.content.Context
import android.util.TypedValue

/** Converts dp / sp values to whole pixels. */
enum class AppDimens(private val unit: Int) {
    DP(TypedValue.COMPLEX_UNIT_DIP),
    SP(TypedValue.COMPLEX_UNIT_SP);

    fun toPx(context: Context, value: Int): Int =
        TypedValue.applyDimension(unit, value.toFloat(), context.resources.displayMetrics).toInt()

    fun toPixels(context: Context, value: Int): Int = toPx(context, value)

    fun convertToPx(context: Context, value: Int): Int = toPx(context, value)
}
