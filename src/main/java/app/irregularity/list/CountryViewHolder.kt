/*
 * Pairs one row's ItemRowBinding with its owning CountryAdapter, using the binding's root as item
 * view.
 */
package app.irregularity.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRowBinding

class CountryViewHolder internal constructor(
    val adapter: CountryAdapter,
    val binding: ItemRowBinding
) :
    RecyclerView.ViewHolder(binding.root) {
}
