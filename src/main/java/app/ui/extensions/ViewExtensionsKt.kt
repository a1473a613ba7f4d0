/*
 * Provides Kotlin extension helpers for TextView and View visibility, colours, compound drawables
 * and layout inflation. Most of them have a top-level twin renamed with @JvmName that takes the
 * view as its first argument, so Java callers get a distinct, readable static name.
 */
package app.ui.extensions

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.core.module.util.AppDimens

/**
 * Places the drawable on the right only and clears the other three sides, then sets the gap,
 * converted from dp to px through AppDimens.
 */
fun TextView.setDrawableRight(drawableRes:Int, paddingDp:Int) =
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
                .also { compoundDrawablePadding = AppDimens.DP.toPx(context, paddingDp) }

fun TextView.setTextColorRes(colorRes: Int) =
        setTextColor(ContextCompat.getColor(context, colorRes))
@JvmName("setTextColorResOf") fun setTextColorRes(textView: TextView, colorRes: Int) = textView.setTextColorRes(colorRes)

fun View.setGone() = setVisibility(View.GONE)
@JvmName("setGoneOf") fun setGone(view: View) = view.setGone()

fun View.setInvisible() = setVisibility(View.INVISIBLE)
@JvmName("setInvisibleOf") fun setInvisible(view: View) = view.setInvisible()


fun View.setVisible() = setVisibility(View.VISIBLE)
@JvmName("setVisibleOf") fun setVisible(view: View) = view.setVisible()


/**
 * Only VISIBLE counts, so both INVISIBLE and GONE return false.
 */
fun View.isVisible(): Boolean {
        return visibility == View.VISIBLE
}

fun View.setBackgroundColorRes(color: Int) {
        setBackgroundColor(ContextCompat.getColor(context, color))
}
@JvmName("setBackgroundColorResOf") fun setBackgroundColorRes(view: View, color: Int) = view.setBackgroundColorRes(color)

/**
 * The colour is resolved against the view's own context, so themed colours follow that context's
 * theme.
 */
fun View.getColorInt(@ColorRes res: Int): Int {
        return ContextCompat.getColor(context, res)
}
@JvmName("getColorIntOf") fun getColorInt(view: View, @ColorRes res: Int): Int = view.getColorInt(res)

fun View.isGone(): Boolean {
        return visibility == View.GONE
}
@JvmName("isGoneOf") fun isGone(view: View): Boolean = view.isGone()

/**
 * Returns fractional pixels, for example 8dp at density 2.0 gives 16.0f, so callers must round
 * when they need an Int.
 */
fun convertDpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.resources.displayMetrics)
}

/**
 * With attach false the parent only supplies layout params and the inflated root is returned. With
 * attach true, inflate returns the parent instead.
 */
fun ViewGroup.inflateChild(@LayoutRes id: Int, attach: Boolean = false): View {
    return LayoutInflater.from(context).inflate(id, this, attach)!!
}
@JvmName("inflateChildOf") fun inflateChild(parent: ViewGroup, @LayoutRes id: Int, attach: Boolean = false): View = parent.inflateChild(id, attach)

object DeviceMetrics {
    // Screen width in pixels.
    fun screenWidth(context: Context): Int? = context.resources.displayMetrics.widthPixels
}
