/*
 * RecyclerView adapter that holds the editable watchlist in memory. Each row's delete icon removes
 * that row, and touching its move handle starts a drag through the shared ItemTouchHelper, whose
 * callback calls moveItem. setSymbols replaces the whole list, and getSymbols hands the current
 * order back to the screen for saving.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.apara.R
import java.util.Collections

class MyWatchListEditAdapter(private val itemTouchHelper: ItemTouchHelper) : RecyclerView.Adapter<MyWatchListSymbolViewHolder>() {

    /**
     * Working copy of the watchlist; drags, swipes and deletes change only this list until the
     * screen saves it.
     */
    private val symbols: MutableList<Symbol> = mutableListOf()

    override fun getItemCount(): Int {
        return symbols.size
    }

    override fun onBindViewHolder(myPageSymbolViewHolder: MyWatchListSymbolViewHolder, i: Int) {
        myPageSymbolViewHolder.bind(symbols[i])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyWatchListSymbolViewHolder {
        val myPageSymbolViewHolder = MyWatchListSymbolViewHolder(parent)


        // The position is read when the icon is clicked, not when the row is bound, so it stays
        // correct after earlier removals. A row that is no longer in the adapter gives -1, which
        // removeAt ignores.
        myPageSymbolViewHolder.itemView.findViewById<ImageView>(R.id.rowMyWatchListEditAndSymbolSearch_imageView_delete)
            .setOnClickListener {
                removeAt(myPageSymbolViewHolder.getAdapterPosition())
            }

        myPageSymbolViewHolder.itemView.findViewById<ImageView>(R.id.rowMyWatchListEditAndSymbolSearch_imageView_move)
            .setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Dragging starts as soon as the handle is pressed, without a long press;
                    // returning false leaves the event unconsumed.
                    itemTouchHelper.startDrag(myPageSymbolViewHolder)
                }
                false
            }

        return myPageSymbolViewHolder
    }

    fun removeAt(position: Int) {
        // Out-of-range positions, including -1, are silently ignored.
        if (!symbols.isEmpty() && position >= 0 && position < this.symbols.size) {
            this.symbols.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun setSymbols(symbolList: List<Symbol>) {
        this.symbols.clear()
        this.symbols.addAll(symbolList)
        notifyDataSetChanged()
    }

    fun getSymbols(): List<Symbol> {
        // Returns the backing list itself rather than a copy, so later edits in the adapter show
        // through.
        return this.symbols
    }

    /**
     * Moves one item by swapping neighbours, which shifts the rows in between by one. For example,
     * moving from 1 to 3 in [A,B,C,D] swaps (1,2) to give [A,C,B,D], then (2,3) to give [A,C,D,B].
     * It returns false for an out-of-range target, and the drag helper then treats it as no move.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {

        if (toPosition < 0 || toPosition >= symbols.size) {
            return false
        }

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                if (i + 1 < symbols.size && i + 1 >= 0) {
                    Collections.swap(symbols, i, i + 1)
                }
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                if (i - 1 < symbols.size && i - 1 >= 0) {
                    Collections.swap(symbols, i, i - 1)
                }
            }
        }
        // A single move notification is sent after all the swaps, matching the net change from
        // fromPosition to toPosition.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }
}
