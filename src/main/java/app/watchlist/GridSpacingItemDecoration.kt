package app.watchlist

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Adds even gaps between grid cells: half spacing on inner edges, full spacing on outer edges and
 * below every item.
 */
class GridSpacingItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {


    /**
     * Get number of spans during runtime.
     *
     * @param view   item view
     * @param parent parent view
     * @return number of spans
     */
    protected fun getSpanCount(view: View, parent: RecyclerView): Int {
        // Any layout manager other than a grid or staggered grid yields -1, which makes
        // getItemOffsets leave the offsets unset.
        when(parent.layoutManager){
            is GridLayoutManager -> return (parent.layoutManager as GridLayoutManager).getSpanCount()
            is StaggeredGridLayoutManager -> return (parent.layoutManager as StaggeredGridLayoutManager).getSpanCount()
            else -> return -1
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The spanCount constructor value is used as the spacing in dp, not as a column count; 10
        // gives 10dp converted to pixels, so halfSpacing is 5dp.
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spanCount.toFloat(), view.resources.displayMetrics).toInt()
        val halfSpacing = spacing / 2
        // itemCount is not used below.
        val itemCount = parent.childCount
        val itemPosition = parent.getChildPosition(view)
        val spanCount = getSpanCount(view, parent)
        // This modulo runs before the spanCount < 1 check below, so a span count of 0 from an
        // unsupported layout manager would throw before the early return.
        val itemSpanPosition = itemPosition % spanCount
        if (spanCount < 1) {
            return
        }
        outRect.top = 0
        outRect.bottom = spacing
        outRect.left = halfSpacing
        outRect.right = halfSpacing
        if (isInFirstRow(itemPosition, spanCount)) {
            // The non-null assertion throws if no layout manager is attached.
            if (parent.layoutManager?.canScrollVertically()!!) {
                outRect.top = spacing
            }
        }
        if (isFirstColumn(itemSpanPosition, spanCount)) {
            outRect.left = spacing
        }
        if (isLastColumn(itemSpanPosition, spanCount)) {
            outRect.right = spacing
        }
    }

    /**
     * Check if specified item is in the first row.
     *
     * @param itemIndex item's index
     * @param spanCount number of spans/columns
     * @return true if item is in the first row, false otherwise
     */
    protected fun isInFirstRow(itemIndex: Int, spanCount: Int): Boolean {
        // With 3 spans, positions 0, 1 and 2 count as the first row.
        return itemIndex < spanCount
    }

    /**
     * Check if specified item is placed in first column.
     *
     * @param spanIndex index of span for the item
     * @param spanCount number of spans/columns
     * @return true if item is in first column, false otherwise
     */
    protected fun isFirstColumn(spanIndex: Int, spanCount: Int): Boolean {
        return spanIndex == 0
    }

    /**
     * Check if specified item is placed in last column
     *
     * @param spanIndex index of span for the item
     * @param spanCount number of spans/columns
     * @return true if item is in last column, false otherwise
     */
    protected fun isLastColumn(spanIndex: Int, spanCount: Int): Boolean {
        // With 3 spans, span index 2 is the last column.
        return spanIndex == spanCount - 1
    }
}
