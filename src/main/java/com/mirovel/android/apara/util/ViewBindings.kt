/*
 * Provides lazy view binding and access to extras. Each bindView overload pairs its receiver with
 * a finder object and wraps the pair in a LazyValue delegate, so the view is looked up on the
 * first property read and cached after that. A missing view throws IllegalStateException naming
 * the ID and the property. The extra helpers read activity intent extras or fragment arguments and
 * fall back to a default, and the non-optional forms throw when the result is still null.
 */
package com.mirovel.android.apara.util

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun failViewNotFound(id: Int, property: KProperty<*>): Nothing {
    throwViewNotFound(id, property)
}

/**
 * A null intent, missing extras or an absent key yields defaultValue. The cast to V is unchecked
 * at runtime, so a value of another type is not replaced by the default.
 */
fun <V> Activity.getExtraOptional(key: String, defaultValue: V? = null): V? {
    return intent?.extras?.get(key) as? V ?: defaultValue
}

/**
 * This is the same lookup, but it throws NullPointerException when both the extra and defaultValue
 * are null.
 */
fun <V> Activity.getExtra(key: String, defaultValue: V? = null): V {
    return getExtraOptional(key, defaultValue)!!
}

fun <V> Fragment.getExtraOptional(
    key: String,
    defaultValue: V? = null,
    fallbackToActivity: Boolean = false
): V? {

    // The order is fragment arguments first, then the host activity's extras only when
    // fallbackToActivity is set (null when the fragment is detached), then defaultValue. Example:
    // the key is absent from the arguments but present in the activity and the flag is false, so
    // the result is defaultValue.
    return arguments?.get(key) as? V ?: (if (fallbackToActivity) {
        activity?.getExtraOptional<V>(key, null)
    } else null) ?: defaultValue
}

fun <V> Fragment.getExtra(
    key: String,
    defaultValue: V? = null,
    fallbackToActivity: Boolean = false
): V {
    return getExtraOptional(key, defaultValue, fallbackToActivity)!!
}

/**
 * Example: id 42 on property title gives the message "View ID 42 for 'title' not found."
 */
private fun throwViewNotFound(id: Int, property: KProperty<*>): Nothing {
    throw IllegalStateException("View ID $id for '${property.name}' not found.")
}

/**
 * Each overload only picks the finder for its receiver type, and the lookup waits for the first
 * read. Example: val title: TextView by bindView(R.id.title) searches once and reuses the result.
 */
fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = lazyView(id, finderFor(this))


/**
 * The first read must come after the activity's content view is set, or the lookup returns null
 * and throws.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = lazyView(id, finderFor(this))

fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> = lazyView(id, finderFor(this))

/**
 * The first read must come after the fragment's view exists, and the cached reference is not
 * refreshed if that view is recreated.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = lazyView(id, finderFor(this))

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    lazyView(id, finderFor(this))

fun <V : View> ItemView.bindView(id: Int): ReadOnlyProperty<ItemView, V> = lazyView(id, finderFor(this))

/**
 * Call forms with the receiver as first argument, forwarding to the functions above.
 */
object ViewBindings {
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)
    fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> = fragment.bindView(id)
    fun <V : View> bindView(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        holder.bindView(id)
    fun getStringExtra(activity: Activity, key: String, defaultValue: String): String? =
        activity.getExtraOptional(key, defaultValue)
    // This throws when the argument is absent and defaultValue is null.
    fun <V> argument(fragment: Fragment, key: String, defaultValue: V): V = fragment.getExtra(key, defaultValue)
}


/**
 * Overload resolution on the receiver's static type selects the finder, each a thin wrapper around
 * findViewById.
 */
private fun finderFor(view: View): (View, Int) -> View? = PlainViewFinder::findView
private fun finderFor(activity: Activity): (Activity, Int) -> View? = ActivityViewFinder::findView
private fun finderFor(dialog: Dialog): (Dialog, Int) -> View? = DialogViewFinder::findView
private fun finderFor(fragment: Fragment): (Fragment, Int) -> View? = FragmentViewFinder::findView
private fun finderFor(holder: RecyclerView.ViewHolder): (RecyclerView.ViewHolder, Int) -> View? =
    RecyclerHolderViewFinder::findView

private fun finderFor(itemView: ItemView): (ItemView, Int) -> View? = ViewProviderViewFinder::findView

/**
 * The finder runs with the owning object on the first read, and a null result goes to
 * failViewNotFound. The cast to V is unchecked here, so a view of the wrong class fails with
 * ClassCastException when the property is read.
 */
private fun <T, V : View> lazyView(id: Int, finder: (T, Int) -> View?): ReadOnlyProperty<T, V> =
    LazyValue { thisRef: T, property ->
        finder(thisRef, id) as? V ?: failViewNotFound(
            id,
            property
        )
    }
