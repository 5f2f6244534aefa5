/*
 * Holds the label and value views of one irregularity detail row, taken from its binding, and
 * offers a shared helper that fills one label/value pair from a LayoutModel. The helper renders
 * the model's text and value as compact HTML, then styles each view with the model's matching
 * color through DetectorViewUtils. A null label view is skipped, so rows with only a value can use
 * the same helper.
 */
package app.irregularity.list

import android.text.Html
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IrregularityBinding
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import utils.DetectorViewUtils

class IrregularityViewHolder(itemView: IrregularityBinding) : RecyclerView.ViewHolder(itemView.root) {
    val labelLicensePlate = itemView.labelLicensePlate
    val licensePlate = itemView.irregularityPlate
    val labelTotalValue = itemView.labelTotalValue
    val totalValue = itemView.totalValue
    val labelNumLicense = itemView.labelNumLicense
    val numAviso = itemView.numAviso
    val labelDataHour = itemView.labelDataHour
    val dateHour = itemView.dateHour
    val helpDetail = itemView.helpDetail
    val labelAddress = itemView.labelAddress
    val addressDetail = itemView.addressDetail
    val labelExpiration = itemView.labelExpiration
    val expirationDetail = itemView.expirationDetail
    val labelIrregularity = itemView.labelIrregularity
    val estadoAviso = itemView.estadoAviso
    val labelPayment = itemView.labelPayment
    val payment = itemView.payment

    companion object {
        // Missing texts clear the views instead of being rendered as HTML.
        @JvmStatic
        fun bindIrregularity(irregularity: LayoutModel, view: TextView?, tvText: TextView) {
            view?.text = irregularity.text?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
            tvText.text = irregularity.value?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
            // Styling runs after the text is set; a null label view skips both steps, while the
            // value view is always styled, even when its text was cleared.
            view?.let { DetectorViewUtils.applyTextStyle(it, irregularity.textColor) }
            DetectorViewUtils.applyTextStyle(tvText, irregularity.valueColor)
        }
    }
}
