/*
 * Shows a list of items of any type in a spinner, using the string that textProvider returns for
 * each item, with one layout for the closed spinner and another for the drop-down rows. Both view
 * methods reuse convertView through a holder kept in the view's tag. Tapping a drop-down row
 * passes its position and item to onItemClickListener, then sends a back key press to the parent's
 * root view so the list closes. addAll replaces the contents instead of appending.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.ThemedSpinnerAdapter
import com.mirovel.android.apara.R

class AParaSpinnerAdapter<T>(
    context: Context,
    private val textProvider: (T) -> String,
    private val layoutResId: Int = R.layout.simple_spinner_item,
    private val dropDownTextViewId: Int = android.R.id.text1,
    private val onItemClickListener: (position: Int, item: T) -> Unit) : ArrayAdapter<T>(
    context,
    layoutResId,
    dropDownTextViewId), ThemedSpinnerAdapter {
    /**
     * Built lazily, so the helper is only created when the first drop-down row is inflated.
     */
    private val dropDownHelper: ThemedSpinnerAdapter.Helper by lazy { ThemedSpinnerAdapter.Helper(context) }

    override fun addAll(vararg items: T) {
        // Clearing first makes the call a replacement: with [a, b] in the adapter, addAll(c)
        // leaves [c].
        clear()
        super.addAll(*items)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val (singleView, viewHolder) = when (convertView) {
            null -> {
                val currentView = dropDownHelper.dropDownViewInflater.inflate(R.layout.simple_spinner_drop_down_item,
                    parent,
                    false)
                currentView to ViewHolderDropdown(currentView, parent).apply { currentView.tag = this }
            }
            else -> convertView to (convertView.tag as AParaSpinnerAdapter<T>.ViewHolderDropdown)
        }

        // A recycled row keeps its holder, and that holder's click listener reads this field, so
        // it has to be refreshed on every bind.
        viewHolder.position = position
        viewHolder.textView.text = getItem(position).let(textProvider)
        return singleView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val (singleView, viewHolder) = when (convertView) {
            null -> {
                val currentView = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
                // The closed view looks up dropDownTextViewId inside layoutResId, so any custom
                // layout passed in must contain that id.
                currentView to ViewHolder(currentView, dropDownTextViewId).apply { currentView.tag = this }
            }
            else -> convertView to (convertView.tag as ViewHolder)
        }

        viewHolder.textView.text = getItem(position).let(textProvider)
        return singleView
    }

    private class ViewHolder(rootView: View, textViewId: Int) {
        val textView: TextView = rootView.findViewById<View>(textViewId) as TextView
    }

    /**
     * Declared inner so that the click listener can reach the adapter's getItem and
     * onItemClickListener.
     */
    private inner class ViewHolderDropdown(rootView: View, parent: View) {
        var position = 0
        val textView: TextView = rootView.findViewById<View>(android.R.id.text1) as TextView

        init {
            textView.setOnClickListener {
                // The position is read when the click happens, so it reflects the most recent bind
                // of this recycled row.
                onItemClickListener(position, getItem(position) as T)
                // Açılır listeyi kapatmak için geri tuşu gönderilir
                if (parent.rootView != null) {
                    // A down event followed by an up event makes one complete back press.
                    parent.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    parent.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
            }
        }
    }
}
