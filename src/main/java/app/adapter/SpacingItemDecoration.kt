/*
 * Pads each item by spacing on its sides and top, adds 5 more above the first item, and doubles
 * the space below the last.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

 class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        outRect.top = if (position == 0) {
            spacing + 5
        } else {
            spacing
        }
        // With spacing 8, the first item gets top 13, the others top 8, and the last item bottom
        // 16; parent.adapter must be set, or !! throws.
        if (position == adapter!!.itemCount - 1) outRect.bottom = spacing * 2
        outRect.left = spacing
        outRect.right = spacing
    }
}
