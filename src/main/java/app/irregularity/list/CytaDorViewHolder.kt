/*
 * Keeps a station row's binding and the adapter that its click listeners are given.
 */
package app.irregularity.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StationRowBinding

class CytaDorViewHolder(val adapter: CytaDorAdapter, val binding: StationRowBinding) :
    RecyclerView.ViewHolder(binding.root)
