package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bike.ValueTag
import app.buyrate.listeners.RateView
import app.click.ClickDispatcher
import app.irregularity.list.BikeViewHolder
import app.irregularity.list.CityViewHolder
import app.irregularity.list.CityViewHolder2
import app.irregularity.list.CreditCardViewHolder
import app.irregularity.list.IrregularityCardHolder
import app.irregularity.list.IrregularityViewHolder2
import app.irregularity.list.OpenRateListener
import app.irregularity.list.PassViewHolder
import app.irregularity.list.PaymentOptionCardViewHolder
import app.irregularity.list.PaymentOptionViewHolder
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import app.irregularity.list.RateViewHolder
import app.irregularity.list.TagViewHolder
import app.irregularity.list.TicketViewHolder
import app.rate.RateClickListener
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.WelroFen

/**
 * One list adapter shared by many screens. The row kind follows the item's class (and, where one
 * item class has two rows, the screen listening); each kind inflates its holder's layout and binds
 * the item's texts into that holder's views. Row taps go to the listener through the shared click
 * listeners (RowClickListener, ItemClickListener, app.click.OnClickListener) with the kind each of
 * them has for this adapter.
 */
class BikeAdapter(
    items: List<*>,
    val context: Context,
    callbackListener: Any?,
    val mode: Int = -1,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    val items: MutableList<Any?> = items as MutableList<Any?>

    /** The screen (fragment or activity) told about row taps. */
    val listener: Any? = callbackListener

    /** The same screen, as the vehicle row's remove listener reads it. */
    val host: Any? get() = listener

    /** The preference store a ticket screen hands over. */
    var preferences: Any? = null

    constructor(activity: Context, irregularityList: List<*>, modificationListener: Any?) :
        this(irregularityList, activity, modificationListener)

    constructor(items: List<*>, context: Context, preferences: Any?, listener: Any?) :
        this(items, context, listener) {
        this.preferences = preferences
    }

    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setData(data: List<*>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun update(data: List<*>) = setData(data)

    fun updateItems(data: List<*>) = setData(data)

    /** A ticket that changed (or was added): its row is redrawn, or appended when it is new. */
    fun update(ticket: Ticket) {
        val position = items.indexOf(ticket)
        if (position >= 0) {
            notifyItemChanged(position)
        } else {
            items.add(ticket)
            notifyItemInserted(items.size - 1)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is UsageHistory -> USAGE
        is Option -> OPTION
        is Vehicle -> VEHICLE
        is Position -> BIKE
        is OpenRate -> PASS
        is Ticket -> TICKET
        is WelroFen -> BILLET
        is Project -> PROJECT
        is IrregularityNew -> IRREGULARITY
        is IrregularityHistory -> IRREGULARITY_HISTORY
        is PaymentOption -> if (listener is PaymentsActivity) PAYMENT_OPTION else PAYMENT_OPTION_CARD
        is Rate -> when (listener) {
            is OpenRateListener -> CITY_RATE
            is RateView, is RateClickListener -> RATE
            else -> CITY_PASS
        }
        is ValueTag -> TAG
        is CreditCard -> CARD
        else -> throw IllegalArgumentException("No row for ${item?.javaClass}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            USAGE -> UsageHistoryViewHolder(this, app.ui.binding.ItemRowBinding.inflate(inflater, parent, false))
            OPTION -> OptionViewHolder(this, app.layouts.ItemOptionRowBinding.inflate(inflater, parent, false))
            VEHICLE -> TicketViewHolder2(this, app.ui.binding.ItemVehicleTicketBinding.inflate(inflater, parent, false))
            BIKE -> BikeViewHolder(this, app.databinding.ItemBikeBinding.inflate(inflater, parent, false))
            PASS -> PassViewHolder(this, history.ItemPassBinding.inflate(inflater, parent, false))
            TICKET -> TicketViewHolder(this, history.ItemPassBinding.inflate(inflater, parent, false))
            BILLET -> BuyViewHolder(this, listbinding.ItemPurchaseRowBinding.inflate(inflater, parent, false))
            PROJECT -> CityViewHolder2(this, binding.TwoViewBinding.inflate(inflater, parent, false))
            IRREGULARITY -> IrregularityViewHolder2(this, app.ui.binding.IrregularityItemBinding.inflate(inflater, parent, false))
            IRREGULARITY_HISTORY -> IrregularityCardHolder(this, app.databinding.ItemIrregularityCardBinding.inflate(inflater, parent, false))
            PAYMENT_OPTION -> PaymentOptionViewHolder(this, app.ui.binding.ItemRowBinding2.inflate(inflater, parent))
            PAYMENT_OPTION_CARD -> PaymentOptionCardViewHolder(this, app.databinding.ItemPaymentOptionCardBinding.inflate(inflater, parent, false))
            CITY_RATE -> CityViewHolder(this, app.databinding.ItemCityRateBinding.inflate(inflater, parent, false))
            RATE -> RateViewHolder(this, app.ui.binding.ItemRowBinding2.inflate(inflater, parent))
            CITY_PASS -> CityPassViewHolder(this, listbinding.ItemRatePassBinding.inflate(inflater, parent, false))
            TAG -> TagViewHolder(this, app.databinding.ItemTagBinding.inflate(inflater, parent, false))
            else -> CreditCardViewHolder(this, payment.ItemCreditCardBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is UsageHistory -> (holder as UsageHistoryViewHolder).run {
                dateView.text = listOfNotNull(item.date, item.time).joinToString(" ")
                plateNumberView.text = item.plate
                layout.setOnClickListener(RowClickListener(this@BikeAdapter, holder, item, 0))
            }
            is Option -> (holder as OptionViewHolder).run {
                optionIcon.setImageResource(item.image)
                title.text = item.title
                subtitle.text = item.subTitle
                badge.text = item.badge
                badge.visibility = if (item.badge.isEmpty()) View.GONE else View.VISIBLE
                optionLayout.setOnClickListener(RowClickListener(this@BikeAdapter, holder, item, 2))
            }
            is Vehicle -> (holder as TicketViewHolder2).run {
                titleView.text = item.licensePlate
                lastActivationView.text = item.lastActivation
                deleteImage.setOnClickListener(VehicleRemoveClickListener(this@BikeAdapter, item))
                vehicleCard.setOnClickListener(VehicleRemoveClickListener(this@BikeAdapter, position, item))
            }
            is Position -> (holder as BikeViewHolder).run {
                bikeNumber.text = item.positionNumber?.toString()
                numberPercent.text = item.batteryPercent
                itemView.setOnClickListener(ClickDispatcher(12, this@BikeAdapter, item))
            }
            is OpenRate -> (holder as PassViewHolder).run {
                titleTicketText.text = item.description
                titleDateExpiresText.text = item.date
                cadText.text = item.value
                passCard.setOnClickListener(ClickDispatcher(6, this@BikeAdapter, item))
            }
            is Ticket -> (holder as TicketViewHolder).run {
                titleTicket.text = item.title
                titleDateExpires.text = item.expires
                expiresDate.text = item.expiresDate
                passCard.setOnClickListener(ClickDispatcher(7, this@BikeAdapter, item))
            }
            is WelroFen -> (holder as BuyViewHolder).run {
                titleTicket.text = item.number.toString()
                buyLayout.setOnClickListener(ClickDispatcher(13, this@BikeAdapter, item))
            }
            is Project -> (holder as CityViewHolder2).run {
                cityName.text = item.name
                cityLayout.setOnClickListener(ClickDispatcher(14, this@BikeAdapter, item))
            }
            is IrregularityNew -> (holder as IrregularityViewHolder2).run {
                plateText.text = item.vehicle?.licensePlate
                totalValueText.text = item.valueString
                cardMiddleLayout.setOnClickListener(ClickDispatcher(15, this@BikeAdapter, item))
            }
            is IrregularityHistory -> (holder as IrregularityCardHolder).run {
                IrregularityCardHolder.bindLayoutModel(item.number, labelLicenseNum, numAviso)
                IrregularityCardHolder.bindLayoutModel(item.licensePlate, labelLicensePlate, plate)
                IrregularityCardHolder.bindLayoutModel(item.date, labelDateHour, dateHour)
                IrregularityCardHolder.bindLayoutModel(item.valueString, labelTotalValue, totalValue)
                cardMiddle.setOnClickListener(ClickDispatcher(16, this@BikeAdapter, item))
            }
            is PaymentOption -> if (holder is PaymentOptionViewHolder) {
                holder.title.text = item.title
                holder.description.text = item.description
                holder.helpIcon.setOnClickListener(ClickDispatcher(18, this, item))
                holder.rateLayout.setOnClickListener(ItemClickListener(this, position, item, 5))
            } else (holder as PaymentOptionCardViewHolder).run {
                title.text = item.title
                description.text = item.description
                helpIcon.setOnClickListener(ClickDispatcher(17, this@BikeAdapter, item))
                rateLayout.setOnClickListener(ItemClickListener(this@BikeAdapter, position, item, 4))
            }
            is Rate -> when (holder) {
                is CityViewHolder -> {
                    holder.titleCity.text = item.title
                    holder.nameCity.text = item.description
                    holder.helpIcon.setOnClickListener(ClickDispatcher(19, this, item))
                    holder.rateLayout.setOnClickListener(ItemClickListener(this, position, item, 6))
                }
                is RateViewHolder -> {
                    holder.title.text = item.title
                    holder.description.text = item.description
                    holder.helpIcon.setOnClickListener(ClickDispatcher(19, this, item))
                    holder.rateLayout.setOnClickListener { view ->
                        val screen = listener
                        if (screen is RateView) screen.onRateSelected(position, item)
                        else (screen as RateClickListener).onRateClick(view, item)
                    }
                }
                else -> (holder as CityPassViewHolder).run {
                    titleCity.text = item.title
                    values.text = item.description
                    // The rate picker (ZaeRateActivity) and the pass list (BuyPassActivity) take the tapped rate.
                    passCard.setOnClickListener {
                        (listener as? callbacks.ItemClickListener)?.onItemClick(it, item)
                        (listener as? app.irregularity.list.BuyPassListener)?.onRateSelected(it, item)
                    }
                }
            }
            is ValueTag -> (holder as TagViewHolder).run {
                valueTag.text = item.valueLabel
                valueTag.isSelected = item.enable == true
                valueTag.setOnClickListener(RowClickListener(this@BikeAdapter, item, holder, 9))
            }
            is CreditCard -> (holder as CreditCardViewHolder).run {
                cardLabel.text = item.label
                cardNumber.text = item.number
            }
        }
    }

    companion object {
        const val USAGE = 0
        const val OPTION = 1
        const val VEHICLE = 2
        const val BIKE = 3
        const val PASS = 4
        const val TICKET = 5
        const val BILLET = 6
        const val PROJECT = 7
        const val IRREGULARITY = 8
        const val IRREGULARITY_HISTORY = 9
        const val PAYMENT_OPTION = 10
        const val PAYMENT_OPTION_CARD = 11
        const val CITY_RATE = 12
        const val RATE = 13
        const val CITY_PASS = 14
        const val TAG = 15
        const val CARD = 16
    }
}
