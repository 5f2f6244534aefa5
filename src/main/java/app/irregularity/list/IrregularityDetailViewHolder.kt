/*
 * Caches the text views of one irregularity detail row, taken once from its
 * IrregularityDetailItemBinding so binding code can set them without looking them up again. All
 * eighteen fields are filled in init and never change afterwards; the binding itself is not kept,
 * only its root is handed to RecyclerView.
 */
package app.irregularity.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IrregularityDetailItemBinding

class IrregularityDetailViewHolder(itemView: IrregularityDetailItemBinding) :
    RecyclerView.ViewHolder(itemView.root) {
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
    val helpText: TextView
    val addressText: TextView
    val dateHourText: TextView
    val addressLabel: TextView
    val expirationDetailText: TextView
    val expirationLabelText: TextView
    val statusText: TextView
    val irregularitiesLabelText: TextView

    /**
     * Every val declared above must be assigned here, since none has an initializer.
     */
    init {
        plateText = itemView.tvIrregularityPlate
        totalValueText = itemView.tvIrregularityTotalValue
        dateLabel = itemView.tvLabelDateText
        expirationLabel = itemView.tvLabelExpirationText
        licensePlateLabel = itemView.tvLabelLicensePlateText
        irregularitiesLabel = itemView.tvLabelIrregularityIrregularities
        totalValueLabel = itemView.tvIrregularityLabelTotalValue
        noticeNumberText = itemView.tvNumAvisoIrregularities
        licenseNumberLabel = itemView.tvLabelNumLicenseText
        dateHourLabel = itemView.tvLabelDataHourIrregularities
        helpText = itemView.tvHelpIrregularitiesDetail
        addressText = itemView.tvAddressIrregularitiesDetail
        dateHourText = itemView.tvDateHourIrregularities
        addressLabel = itemView.tvLabelAddressIrregularitiesDetail
        expirationDetailText = itemView.tvExpiracaoIrregularitiesDetail
        expirationLabelText = itemView.tvLabelExpiracaoIrregularities
        statusText = itemView.tvEstadoAvisoIrregularities
        // Reads the same binding property as irregularitiesLabel, so the two fields point to one
        // view and text set through either replaces the other.
        irregularitiesLabelText = itemView.tvLabelIrregularityIrregularities
    }
}
