/*
 * Wraps one irregularity card's views for a RecyclerView row and offers a shared helper that fills
 * a label and value TextView pair from a LayoutModel. The constructor copies the card's views out
 * of the binding once, so binding code can set them without further lookups. bindLayoutModel
 * renders both strings as HTML and passes the model's colors to applyColor.
 */
package app.irregularity.list

import android.text.Html
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.databinding.ItemIrregularityCardBinding
import app.util.applyColor
import br.com.renvavex.plataformamobc.data.models.LayoutModel

/**
 * Holds the views of one irregularity card, which is inflated from ItemIrregularityCardBinding; listener
 * keeps the owning BikeAdapter.
 */
class IrregularityCardHolder : RecyclerView.ViewHolder {
    val listener: BikeAdapter

    val labelLicenseNum: TextView
    val numAviso: TextView
    val cardMiddle: ConstraintLayout
    val labelLicensePlate: TextView
    val plate: TextView
    val labelDateHour: TextView
    val dateHour: TextView
    val labelTotalValue: TextView
    val totalValue: TextView

    /**
     * super receives the binding's root, so the row's itemView is the inflated card.
     */
    constructor(listener: BikeAdapter, itemView: ItemIrregularityCardBinding) : super(itemView.root) {
        this.listener = listener

        this.labelLicenseNum = itemView.tvLabelNumLicenseText
        this.numAviso = itemView.tvNumAvisoIrregularities
        this.labelLicensePlate = itemView.tvLabelLicensePlateText
        this.plate = itemView.tvIrregularityPlate
        this.labelDateHour = itemView.tvLabelDataHourIrregularities
        this.dateHour = itemView.tvDateHourIrregularities
        this.labelTotalValue = itemView.tvIrregularityLabelTotalValue
        this.totalValue = itemView.tvIrregularityTotalValue
        this.cardMiddle = itemView.clIrregularityCardMiddle
    }

    companion object {

        @JvmStatic
        fun bindLayoutModel(layoutModel: LayoutModel?, labelText: TextView, text: TextView) {
            // A null model or null text sets the label to null, which TextView shows as empty.
            labelText.text = layoutModel?.text?.let {
                // FROM_HTML_MODE_COMPACT separates block elements with single line breaks; this
                // overload needs API 24 or later.
                Html.fromHtml(
                    it, Html.FROM_HTML_MODE_COMPACT)
            }
            text.text = layoutModel?.value?.let {
                Html.fromHtml(
                    it, Html.FROM_HTML_MODE_COMPACT)
            }
            // Colors are applied after the text, and the model's colors are passed through even
            // when null.
            applyColor(labelText, layoutModel?.textColor)
            applyColor(text, layoutModel?.valueColor)
        }

    }
}
