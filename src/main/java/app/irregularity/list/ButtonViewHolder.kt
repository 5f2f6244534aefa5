/*
 * Wraps one toolbar-binding row whose root must be a ConstraintLayout and whose content must be a
 * MaterialButton, or construction throws.
 */
package app.irregularity.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionAdapter
import app.databinding.ToolbarBinding
import com.google.android.material.button.MaterialButton

class ButtonViewHolder(val listener: OptionAdapter, itemView: ToolbarBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val talkButton: MaterialButton = itemView.content as MaterialButton
}
