/*
 * Caches the text views and the middle card layout of one irregularity list row from its
 * IrregularityItemBinding, and keeps the BikeAdapter passed in as listener for code that binds the
 * row. The views are fixed at construction; only the binding's root is given to RecyclerView.
 */
package app.irregularity.list

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.ui.binding.IrregularityItemBinding

class IrregularityViewHolder2(val listener: BikeAdapter, itemView: IrregularityItemBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    /**
     * Set in its initializer, before init runs, as property initializers and init blocks execute
     * in declaration order.
     */
    val cardMiddleLayout: ConstraintLayout = itemView.clIrregularityCardMiddle

    val dateLabel: TextView
    val plateText: TextView
    val expirationLabel: TextView
    val licensePlateLabel: TextView
    val irregularitiesLabel: TextView
    val totalValueLabel: TextView
    val totalValueText: TextView
    val noticeNumberText: TextView
    val licenseNumberLabel: TextView
    val dateHourLabel: TextView
    val dateHourText: TextView

    /**
     * Assigns every TextView field above; each is a val with no initializer.
     */
    init {
        plateText = itemView.tvIrregularityPlate
        // The vehicle date view is only read here, it is not kept by the holder
        val dateVehicleText = itemView.tvDateVehicle
        totalValueText = itemView.tvIrregularityTotalValue
        dateLabel = itemView.tvLabelDateText
        expirationLabel = itemView.tvLabelExpirationText
        licensePlateLabel = itemView.tvLabelLicensePlateText
        irregularitiesLabel = itemView.tvLabelIrregularityIrregularities
        totalValueLabel = itemView.tvIrregularityLabelTotalValue
        noticeNumberText = itemView.tvNumAvisoIrregularities
        licenseNumberLabel = itemView.tvLabelNumLicenseText
        dateHourLabel = itemView.tvLabelDataHourIrregularities
        dateHourText = itemView.tvDateHourIrregularities
    }
}
