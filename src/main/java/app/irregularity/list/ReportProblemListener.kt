/*
 * Passes checkbox changes of one report-problem row to the owning adapter's onClickAdapter and
 * copies the checked state into the item's selected flag. The callback runs before the flag
 * changes, so a handler still sees the old selection.
 */
package app.irregularity.list

import android.widget.CompoundButton
import app.adapter.MultiViewTypeAdapter
import br.com.renvavex.plataformamobc.data.models.Item

class ReportProblemListener(val owner: MultiViewTypeAdapter,
                            val holder: ReportProblemViewHolder,
                            val item: Item): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            owner.onClickAdapter.onItemSelected(holder.itemView, item)
            item.selected = isChecked
        } else {
            owner.onClickAdapter.onItemDeselected(holder.itemView, item)
            item.selected = isChecked
        }
    }
}
