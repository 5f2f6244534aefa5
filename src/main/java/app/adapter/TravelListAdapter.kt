/*
 * Shows one of three card lists in a single RecyclerView adapter: vehicles with irregularities,
 * payment history purchases, or bike tickets. Each constructor fixes the list kind once, together
 * with a display-text source and a click listener, so one adapter instance never mixes kinds. The
 * kind chooses which binding onCreateViewHolder inflates and which branch of onBindViewHolder
 * casts the item and the extra object. Bind code fills text and visibility, then attaches
 * listeners that receive this adapter, the item and sometimes the holder or position. setItems
 * swaps the contents of the same backing list and triggers a full redraw.
 */
package app.adapter

import ticketbinding.TicketItemBinding
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bike.CardFlipListener
import app.click.ClickDispatcher
import app.config.VehicleTimerHelper
import app.prefs.PreferenceStore
import app.ui.binding.IrregularityItemBinding
import app.ui.binding.ItemPurchaseBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * Secondary constructors only; every field is a val, so list kind, text source and listener cannot
 * change after creation, and only the contents of items can.
 */
class TravelListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Which list this adapter shows: 0 vehicles, 1 purchases, 2 tickets
    val viewType: Int
    /**
     * Star-projected so one field can hold any of the three lists; bind code casts each element to
     * Vehicle, Purchase or Ticket by viewType.
     */
    val items: ArrayList<*>
    /**
     * Used for LayoutInflater and string lookups; the purchases constructor takes a
     * FragmentActivity here.
     */
    val context: Context
    /**
     * Holds the screen Layout for vehicles, the PaymentHistoryLayout for purchases, and the
     * AUTOMATIC_RENOVATION ScreenLanguages entry (may be null) for tickets; the bind code casts it
     * per viewType, so a mismatch throws ClassCastException at bind time.
     */
    val extra: Any?
    /**
     * Holds the click listener for vehicles and purchases, and the OpenDialogListener (the
     * tickets screen) for tickets.
     */
    val listener: Any?

    constructor(list: ArrayList<Vehicle>, context: Context, layout: Layout, onClickCancel: CancelListener) {
        // Vehicle list: extra is a Layout supplying the card labels, and the cancel listener is
        // stored untyped.
        viewType = 0
        this.items = list
        this.context = context
        this.extra = layout as Any
        this.listener = onClickCancel as Any
    }

    constructor(context: FragmentActivity, purchases: ArrayList<Purchase>, layout: PaymentHistoryLayout, onClickPurchase: PurchaseClickListener) {
        // Purchase list: the constructor's parameter order differs from the other two, so each
        // signature is distinct.
        viewType = 1
        this.items = purchases
        this.context = context
        this.extra = layout as Any
        this.listener = onClickPurchase as Any
    }

    constructor(tickets: ArrayList<Ticket>, context: Context, appPreferenceHelper: PreferenceStore, onClickOpenDialog: OpenDialogListener) {
        viewType = 2
        this.items = tickets
        this.context = context
        // The ticket label is looked up once, at construction, so later changes to the stored
        // screen languages are not seen by this adapter.
        this.extra = findAutomaticRenovation(appPreferenceHelper) as Any?
        this.listener = onClickOpenDialog as Any?
    }

    companion object {
        /**
         * Returns the first entry whose name matches exactly, or null when screenLanguages is null
         * or has no such entry.
         */
        private fun findAutomaticRenovation(appPreferenceHelper: PreferenceStore): ScreenLanguages? {
            return appPreferenceHelper.screenLanguages?.find { it.name == "AUTOMATIC_RENOVATION" }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // The item cast and the holder cast both depend on viewType and onCreateViewHolder
                // agreeing; this branch expects IrregularityViewHolder.
                val vehicle = items[position] as Vehicle
                (holder as IrregularityViewHolder).apply {
                    val layoutIrregularity = extra as Layout
                    tvIrregularityIrregularitiesNumber.text = vehicle.quantity
                    tvIrregularityPlate.text = vehicle.licensePlate
                    tvIrregularityTotalValue.text = vehicle.valueString
                    tvDateVehicle.text = vehicle.date
                    tvExpirationVehicle.text = vehicle.expirationDate

                    tvLabelIrregularityIrregularities.text = layoutIrregularity.irregularityText
                    tvLabelDateText.text = layoutIrregularity.dateText
                    tvLabelExpirationText.text = layoutIrregularity.expirationText
                    tvLabelLicensePlateText.text = layoutIrregularity.licensePlateText
                    tvIrregularityLabelTotalValue.text = layoutIrregularity.totalValue
                    tvIrregularityDetail.text = layoutIrregularity.detailText
                    tvCancelIrregularity.text = layoutIrregularity.cancelButtonLabel

                    // The detail link shows when either date is present, e.g. date "10/02" with no
                    // expiration stays visible; it hides only when both are null or empty.
                    tvIrregularityDetail.visibility = if (!vehicle.expirationDate.isNullOrEmpty()) {
                        View.VISIBLE
                    } else if (!vehicle.date.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Null counts as showing the button; only an explicit false hides it.
                    tvCancelIrregularity.visibility = if (vehicle.hasCancelButton != false) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Listeners are set on every bind, replacing those of the item that previously
                    // used this recycled view.
                    tvCancelIrregularity.setOnClickListener(ClickDispatcher(5, adapter, vehicle))
                    tvIrregularityDetail.setOnClickListener(CardFlipListener(
                        this,
                        vehicle,
                        adapter,
                        layoutIrregularity,
                        2)
                    )
                }
            }

            1 -> {
                val purchase = items[position] as Purchase
                (holder as PurchaseViewHolder).apply {
                    // Cast to PaymentHistoryLayout; the purchases constructor is the only one that
                    // stores that type in extra.
                    val layoutHistory = (adapter.extra as PaymentHistoryLayout)

                    binding.titleText.text = purchase.title

                    binding.shareIcon.setOnClickListener(PurchaseClickListener2(adapter, purchase, 0))

                    binding.statusLabel.text = layoutHistory.statusLabel
                    binding.statusText.text = purchase.status
                    // statusColor must be a colour string that Color.parseColor accepts, such as
                    // "#4CAF50"; otherwise parseColor throws IllegalArgumentException and the bind
                    // fails.
                    binding.statusText.setTextColor(
                        Color.parseColor(
                            (purchase.statusColor ?: "")
                        )
                    )

                    binding.valueLabel.text = (adapter.extra as PaymentHistoryLayout).valueLabel
                    binding.valueText.text = purchase.value
                    binding.dateLabel.text = layoutHistory.dateLabel
                    binding.dateText.text = purchase.date

                    // type must be non-null or !! throws. The check is case-sensitive, and it runs
                    // before the PIX check, so a type containing both words takes the boleto
                    // branch.
                    val isBoleto = purchase.type!!.contains("BOLETO")
                    val boletoSection = binding.card
                    val pixSection = binding.paymentSection
                    val copyButton = binding.copyButton

                    // Each branch sets the boleto card and the payment section explicitly, so a
                    // recycled view never keeps visibility from another purchase type.
                    when {
                        isBoleto -> {
                            binding.numberLabelText.text = layoutHistory.numberLabel
                            binding.numberText.text = purchase.number
                            boletoSection.visibility = View.VISIBLE
                            // valid must be non-null for boleto and PIX purchases. When it is
                            // false, the copy button's text and visibility are left as they are,
                            // but its whole section is hidden.
                            if (purchase.valid!!) {
                                copyButton.text = layoutHistory.copyButtonLabel
                                copyButton.visibility = View.VISIBLE
                                pixSection.visibility = View.VISIBLE
                            } else {
                                pixSection.visibility = View.GONE
                            }
                        }
                        purchase.type!!.contains("PIX") -> {
                            boletoSection.visibility = View.GONE
                            if (purchase.valid!!) {
                                copyButton.text = layoutHistory.copyButtonPixLabel
                                copyButton.visibility = View.VISIBLE
                                pixSection.visibility = View.VISIBLE
                            } else {
                                pixSection.visibility = View.GONE
                            }
                        }
                        else -> {
                            boletoSection.visibility = View.GONE
                            pixSection.visibility = View.GONE
                        }
                    }

                    // The four purchase controls (share icon, copy, share, receipt) each get a
                    // PurchaseClickListener2 with the same adapter and purchase, told apart only
                    // by the integer passed last.
                    binding.copyButton.setOnClickListener(
                        PurchaseClickListener2(
                            adapter,
                            purchase,
                            1
                        )
                    )


                    binding.shareButton.text = layoutHistory.shareButtonLabel

                    binding.shareButton.setOnClickListener(
                        PurchaseClickListener2(
                            adapter,
                            purchase,
                            2
                        )
                    )

                    binding.receiptButton.setOnClickListener(
                        PurchaseClickListener2(
                            adapter,
                            purchase,
                            3
                        )
                    )
                    binding.receiptButton.text = layoutHistory.receiptButtonLabel

                    // Only an explicit true shows the receipt area; null or false hides it.
                    if (purchase.validReceipt == true) {
                        binding.validReceiptLayout.visibility = View.VISIBLE
                    } else {
                        binding.validReceiptLayout.visibility  = View.GONE
                    }
                }
            }

            else -> {
                // Reached for any viewType other than 0 or 1; only the ticket constructor sets
                // another value, 2.
                val ticket = items[position] as Ticket
                (holder as TicketViewHolder).apply {
                    titleTicket.text = ticket.ticketType

                    expire.text = ticket.expires
                    type.text = ticket.status?.type

                    // Maps status to the button label: RESERVED and TRIP have their own strings,
                    // and every other status, null included, gets the reserve text.
                    val reserveText = when {

                        ticket.status?.type == "RESERVED" -> {
                            adapter.context.getString(R.string.withdraw)
                        }

                        ticket.status?.type == "TRIP" -> {
                            adapter.context.getString(R.string.button_trip)
                        }

                        else -> {
                            adapter.context.getString(R.string.reserve_bike)
                        }
                    }

                    reserveButton.text = reserveText

                    reserveButton.text = when {
                        ticket.status?.type == "RESERVED" -> {
                            adapter.context.getString(R.string.withdraw)
                        }

                        ticket.status?.type == "TRIP" -> {
                            adapter.context.getString(R.string.button_trip)
                        }

                        else -> {
                            adapter.context.getString(R.string.reserve_bike)
                        }
                    }

                    // May be null when no AUTOMATIC_RENOVATION entry was found, in which case the
                    // switch text becomes null.
                    val automaticRenovation = (adapter.extra as ScreenLanguages?)
                    renewSwitch.text = automaticRenovation?.title

                    // Hides the switch when renewType is null or "NOT_APPLICABLE" and shows it
                    // otherwise; the status block below then sets visibility again.
                    renewSwitch.visibility = if (ticket.renewType == "NOT_APPLICABLE") {
                        View.GONE
                    } else if (ticket.renewType == null) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    renewSwitch.isChecked = ticket.renewType == "ON"

                    // The listener gets the adapter position and the holder, so it can act on this
                    // row.
                    renewSwitch.setOnClickListener(
                        TicketDialogClickListener(
                            adapter,
                            position,
                            ticket,
                            this
                        )
                    )

                    renewSwitch.isChecked = ticket.renewType != "OFF"

                    // Status decides the final visibility of the chronometer, withdraw button and
                    // renew switch, since this runs after the renewType rule. Only AVAILABLE shows
                    // the switch, and only TRIP hides the withdraw button.
                    if (ticket.status?.type == "AVAILABLE") {
                        chronometer.root.visibility = View.GONE
                        withdrawButton.visibility = View.VISIBLE
                        renewSwitch.visibility = View.VISIBLE
                    } else if (ticket.status?.type == "TRIP") {
                        chronometer.root.visibility = View.VISIBLE
                        withdrawButton.visibility = View.GONE
                        renewSwitch.visibility = View.GONE
                    } else {
                        chronometer.root.visibility = View.VISIBLE
                        withdrawButton.visibility = View.VISIBLE
                        renewSwitch.visibility = View.GONE
                    }

                    // The timer starts only when both timer and isIncreasing are non-null;
                    // otherwise the chronometer keeps whatever the recycled view last showed. The
                    // timer is keyed by ticketId as a string.
                    ticket.status?.timer?.let { timer ->
                        ticket.status?.isIncreasing?.let { isCrescent ->
                            VehicleTimerHelper.updateTimer(
                                timerId = ticket.ticketId.toString(),
                                timer = timer,
                                binding = binding,
                                isIncrement = isCrescent
                            )
                        }
                    }

                    // Both action buttons use TicketActionClickListener with the same three values
                    // in a different order, which selects different constructors.
                    reserveButton.setOnClickListener(
                        TicketActionClickListener(
                            ticket,
                            adapter,
                            position
                        )
                    )

                    withdrawButton.setOnClickListener(
                        TicketActionClickListener(
                            adapter,
                            position,
                            ticket
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on the adapter's own viewType, not the parameter. getItemViewType is not
        // overridden, so the parameter is always 0.
        return when (this.viewType) {
            0 -> {
                val binding = IrregularityItemBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                // The holder keeps a reference to this adapter; bind code reads extra and context
                // through it.
                IrregularityViewHolder(adapter = this, itemView = binding)
            }
            1 -> {
                val binding = ItemPurchaseBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                PurchaseViewHolder(adapter = this, binding = binding)
            }
            else -> {
                val binding = TicketItemBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                TicketViewHolder(adapter = this, binding = binding)
            }
        }
    }

    /**
     * Every list kind counts its entries the same way, so the count is the backing list's size.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            else -> items.size
        }
    }

    /** Shows [list] in place of the current items (the payment history screens' refresh). */
    fun setItems(list: ArrayList<*>) {
        // Skipped when the same list instance is passed, because clear() would empty the source
        // before addAll copied it. The list given to the constructor is the one changed in place,
        // so a caller still holding it sees the new contents.
        if (list !== items) {
            @Suppress("UNCHECKED_CAST")
            val shown = items as ArrayList<Any?>
            shown.clear()
            shown.addAll(list)
        }
        // Runs even when the copy is skipped, so a caller that changed the backing list directly
        // can still force a redraw.
        notifyDataSetChanged()
    }
}
