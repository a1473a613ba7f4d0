/*
 * Replaces a list's contents in place, keeping the same list instance.
 */
package app.ui.extensions

fun <T> MutableList<T>.reset(items: Collection<T>) {
    clear()
    addAll(items)
}
