/*
 * Shows a list of irregularities in a RecyclerView in one of two modes fixed when the adapter is
 * built. Mode 0 binds IrregularityNew items into IrregularityDetailViewHolder, and any other mode
 * binds IrregularityHistory items into IrregularityViewHolder. The viewType field, not a
 * per-position type, picks the branch in both onCreateViewHolder and onBindViewHolder. Every row
 * of one adapter therefore uses the same holder class, and the list must hold only the matching
 * model type.
 */
package app.irregularity.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IrregularityDetailItemBinding
import app.ui.binding.IrregularityBinding
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.LayoutModel

/**
 * getItemViewType is not overridden, so every position reports the default type and only the
 * viewType field routes creation and binding.
 */
class IrregularityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Items are cast per position in onBindViewHolder; an element of the wrong class for the mode
     * throws ClassCastException there.
     */
    val list: List<*>
    val context: Context
    /**
     * Holds 0 for the detail layout and 1 for the history layout; it is set once in a constructor
     * and never changes.
     */
    val viewType: Int

    /**
     * Argument order alone selects the mode: list first gives mode 0, so
     * IrregularityAdapter(items, ctx) binds IrregularityNew rows.
     */
    constructor(list: List<*>, context: Context) {
        viewType = 0
        this.list = list
        this.context = context
    }

    /**
     * Context first gives mode 1, so IrregularityAdapter(ctx, items) binds IrregularityHistory
     * rows.
     */
    constructor(context: Context, list: List<*>) {
        viewType = 1
        this.context = context
        this.list = list
    }

    /**
     * Both branches count every element, so a list of 3 shows 3 rows whichever constructor built
     * the adapter.
     */
    override fun getItemCount(): Int {
        return when (this.viewType) {
            0 -> list.size
            else -> list.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                // The cast matches because onCreateViewHolder makes IrregularityDetailViewHolder
                // whenever the mode is 0.
                val holderMain = holder as IrregularityDetailViewHolder
                val billDetailItem = this.list[position] as IrregularityNew
                // Values come from vehicle and labels from layout. If either is null, every view
                // it feeds gets null text, which TextView shows as empty, so text left from a
                // recycled row is cleared.
                holderMain.plateText.text = billDetailItem.vehicle?.licensePlate
                holderMain.totalValueText.text = billDetailItem.vehicle?.valueString
                holderMain.dateHourText.text = billDetailItem.vehicle?.date
                holderMain.expirationDetailText.text = billDetailItem.vehicle?.expirationDate
                holderMain.licenseNumberLabel.text = billDetailItem.layout?.numberText
                holderMain.noticeNumberText.text = billDetailItem.layout?.number
                holderMain.irregularitiesLabel.text =
                    billDetailItem.layout?.irregularityText
                holderMain.dateLabel.text = billDetailItem.layout?.dateText
                holderMain.expirationLabel.text = billDetailItem.layout?.expirationText
                holderMain.licensePlateLabel.text =
                    billDetailItem.layout?.licensePlateText
                holderMain.totalValueLabel.text = billDetailItem.layout?.totalValue
                // dateHourLabel shows the same layout dateText as dateLabel.
                holderMain.dateHourLabel.text = billDetailItem.layout?.dateText
                holderMain.helpText.text = billDetailItem.layout?.help
                holderMain.addressText.text = billDetailItem.layout?.address
                holderMain.addressLabel.text = billDetailItem.layout?.addressText
                holderMain.expirationLabelText.text = billDetailItem.layout?.expirationText
                holderMain.statusText.text = billDetailItem.layout?.status
                // statusText fills this second irregularities label, while irregularityText fills
                // the first one.
                holderMain.irregularitiesLabelText.text =
                    billDetailItem.layout?.statusText
            }

            else -> {
                // Any mode other than 0 creates IrregularityViewHolder, so this cast matches the
                // holder that was built.
                val holderDetail = holder as IrregularityViewHolder
                val irregularity = this.list[position] as IrregularityHistory
                // A null field is bound as an empty model, so a recycled holder clears the text
                // from its previous row for that field.
                (irregularity.licensePlate ?: LayoutModel()).let {
                    // Each field pairs one LayoutModel with its label view and its value view;
                    // adding a field means adding one more call of this shape.
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelLicensePlate,
                        holderDetail.licensePlate
                    )
                }
                (irregularity.valueString ?: LayoutModel()).let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelTotalValue,
                        holderDetail.totalValue
                    )
                }
                (irregularity.date ?: LayoutModel()).let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelDataHour,
                        holderDetail.dateHour
                    )
                }
                (irregularity.expirationDate ?: LayoutModel()).let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelExpiration,
                        holderDetail.expirationDetail
                    )
                }
                (irregularity.number ?: LayoutModel()).let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelNumLicense,
                        holderDetail.numAviso
                    )
                }
                (irregularity.status ?: LayoutModel()).let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelIrregularity,
                        holderDetail.estadoAviso
                    )
                }
                (irregularity.help ?: LayoutModel()).let {
                    // Help has no label view, so null is passed and only helpDetail is filled.
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        null,
                        holderDetail.helpDetail
                    )
                }
                (irregularity.address ?: LayoutModel()).let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelAddress,
                        holderDetail.addressDetail
                    )
                }
                (irregularity.paymentStatus ?: LayoutModel()).let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        holderDetail.labelPayment,
                        holderDetail.payment
                    )
                }
            }
        }
    }

    /**
     * The type argument is not used; the viewType field decides which binding to inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                // Inflating with the parent and attachToRoot false gives the row the parent's
                // layout params while leaving attachment to RecyclerView.
                IrregularityDetailViewHolder(
                    IrregularityDetailItemBinding.inflate(
                            LayoutInflater.from(
                                    this.context
                            ), parent, false
                    )
                )

            }
            else -> IrregularityViewHolder(
                IrregularityBinding.inflate(
                        LayoutInflater.from(
                                context
                        ), parent, false
                )
            )
        }

    }
}
