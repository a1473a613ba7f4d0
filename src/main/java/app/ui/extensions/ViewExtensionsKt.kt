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
 * The drawable goes on the right only and keeps its intrinsic size; the padding is given in dp and
 * converted to pixels for this view's context.
 */
fun TextView.setDrawableRight(drawableRes:Int, paddingDp:Int) =
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
                .also { compoundDrawablePadding = AppDimens.DP.toPx(context, paddingDp) }

/**
 * Takes a color resource id, not a color value; passing an ARGB int here resolves the wrong
 * resource or throws.
 */
fun TextView.setTextColorRes(colorRes: Int) =
        setTextColor(ContextCompat.getColor(context, colorRes))

fun View.setGone() = setVisibility(View.GONE)

fun View.setInvisible() = setVisibility(View.INVISIBLE)


fun View.setVisible() = setVisibility(View.VISIBLE)


fun View.isVisible(): Boolean {
        return visibility == View.VISIBLE
}

fun TextView.setBackgroundColorRes(color: Int) {
        setBackgroundColor(ContextCompat.getColor(context, color))
}

fun View.getColorInt(@ColorRes res: Int): Int {
        return ContextCompat.getColor(context, res)
}

fun View.isGone(): Boolean {
        return visibility == View.GONE
}

/**
 * Scales by the screen density, e.g. 8dp on a 2.0 density display gives 16.0px.
 */
fun Context.convertDPtoPX(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.displayMetrics)
}

/**
 * By default the view is inflated with this parent's layout params but not attached; with attach
 * true, inflate returns the parent itself, not the child.
 */
fun ViewGroup.inflateChild(@LayoutRes id: Int, attach: Boolean = false): View {
    return LayoutInflater.from(context).inflate(id, this, attach)!!
}
