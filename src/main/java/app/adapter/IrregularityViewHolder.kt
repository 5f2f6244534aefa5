/*
 * Holds the views of one irregularity row for TravelListAdapter. Each reference is copied once
 * from the IrregularityItemBinding at construction, so binding code reads plain fields instead of
 * going through the binding. The binding's root becomes the holder's itemView.
 */
package app.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.IrregularityItemBinding

class IrregularityViewHolder(adapter: TravelListAdapter, itemView: IrregularityItemBinding): RecyclerView.ViewHolder(
    itemView.root
) {
    /**
     * Kept so code holding only the row can reach its adapter.
     */
    val adapter: TravelListAdapter
    val clDetalhes : ConstraintLayout
    val tvCancelIrregularity : TextView
    val tvDateVehicle : TextView
    val tvExpirationVehicle : TextView
    val tvIrregularityDetail : TextView
    val tvIrregularityIrregularitiesNumber : TextView
    val tvIrregularityLabelTotalValue : TextView
    val tvIrregularityPlate : TextView
    val tvIrregularityTotalValue : TextView
    val tvLabelDateText : TextView
    val tvLabelExpirationText : TextView
    val tvLabelIrregularityIrregularities : TextView
    val tvLabelLicensePlateText : TextView

    /**
     * Every val here has no initializer, so each must be assigned exactly once in this block; a
     * new field without an assignment here will not compile.
     */
    init
    {
        this.adapter = adapter
        this.tvIrregularityIrregularitiesNumber = itemView.tvIrregularityIrregularitiesNumber
        this.tvIrregularityPlate = itemView.tvIrregularityPlate
        this.tvDateVehicle = itemView.tvDateVehicle
        this.tvExpirationVehicle = itemView.tvExpirationVehicle
        this.tvIrregularityTotalValue = itemView.tvIrregularityTotalValue
        this.tvIrregularityDetail = itemView.tvIrregularityDetail
        this.clDetalhes = itemView.clDetalhes
        this.tvCancelIrregularity = itemView.tvCancelIrregularity
        this.tvLabelDateText = itemView.tvLabelDateText
        this.tvLabelExpirationText = itemView.tvLabelExpirationText
        this.tvLabelLicensePlateText = itemView.tvLabelLicensePlateText
        this.tvLabelIrregularityIrregularities = itemView.tvLabelIrregularityIrregularities
        this.tvIrregularityLabelTotalValue = itemView.tvIrregularityLabelTotalValue
    }
}
