/*
 * Wraps one report-problem row holding a checkbox; the root must be a ConstraintLayout and the
 * content an AppCompatCheckBox, or construction throws.
 */
package app.irregularity.list

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewTypeAdapter
import app.databinding.ToolbarBinding

class ReportProblemViewHolder(val listener: MultiViewTypeAdapter, itemView: ToolbarBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val reportCheck = itemView.content as AppCompatCheckBox
}
