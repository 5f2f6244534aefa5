package app.adapter

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemPurchaseBinding

import com.google.android.material.card.MaterialCardView

/**
 * Holds a purchase row, whose root must be a MaterialCardView, together with its TravelListAdapter
 * and binding.
 */
class PurchaseViewHolder(val adapter: TravelListAdapter, val binding: ItemPurchaseBinding) :
    RecyclerView.ViewHolder(binding.root as MaterialCardView)
