/*
 * Routes a row click to the behaviour of whichever adapter bound it, chosen by kind: 0 selects a
 * vehicle, 1 and 3 forward to a callback, 2 keeps single-select option state, 4 and 5 handle
 * payment options, and anything else opens a rate. Adapter and data are downcast according to
 * kind, so a kind paired with the wrong adapter or Parcelable throws ClassCastException. The
 * private extensions before the class map the names used here onto the adapters' and screens'
 * members. Kind 5 either picks a card type directly, opens a single-choice dialog of accepted card
 * types, or finishes the payments screen, sharing state through PaymentsActivity's class-level
 * fields.
 */
package app.adapter

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.Options
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.VehicleType
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import app.irregularity.list.CytaDorAdapter
import app.irregularity.list.CountryAdapter
import app.irregularity.list.OpenRateListener
import app.irregularity.list.OptionsAdapter
import app.irregularity.list.PaymentOptionListener
import listeners.HistoryView
import app.login.VehiclePlateFragment
import app.buyrate.listeners.PaymentOptionDialogListener
import app.dialoglisteners.DialogListener
import androidx.appcompat.app.AlertDialog.Builder
import app.keys.PaymentType
import com.google.android.material.button.MaterialButton
import br.com.renvavex.plataformamobc.databinding.DocumentSelectionBinding

// The adapters' and screens' members under the names this listener uses.
private fun VehiclePlateFragment.setVehicleType(type: VehicleType) {
    vehicleType = type
}
private val OptionsAdapter.optionsList get() = list
private val OptionsAdapter.fragment get() = onClickCaf
private val DocumentSelectionBinding.btnNext get() = button
/**
 * Wraps the adapter's onClickAdapter.call in a two-argument function so kind 3 can invoke it like
 * the other callbacks.
 */
private val CountryAdapter.onClickAction: (Int, Country) -> Unit
    get() = { position, country -> onClickAdapter.call(position, country) }

// Click listener shared by several adapters; [kind] tells which adapter and item type are bound.
class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val data: Parcelable,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val vehicleAdapter = adapter as VehicleAdapter
                val item = data as VehicleType
                // selectVehicle already notifies the old and new rows; the notifyItemChanged after
                // it rebinds the clicked row once more.
                vehicleAdapter.selectVehicle(position)
                vehicleAdapter.notifyItemChanged(position)
                // The cast requires the adapter's listener to be a VehiclePlateFragment; any other
                // VehicleTypeListener throws ClassCastException.
                val dialogListener = vehicleAdapter.onClickOpenDialog as VehiclePlateFragment
                dialogListener.setVehicleType(item)
            }
            1 -> {
                val cytaDorAdapter = adapter as CytaDorAdapter
                val item = data as CytaDor
                cytaDorAdapter.onClickAdapter.invoke(position, item)
            }
            2 -> {
                val optionsListAdapter = adapter as OptionsAdapter
                val item = data as Options
                // Single-select bookkeeping, e.g. selected 2 and click 5: row 2 is cleared and
                // refreshed, row 5 is marked and refreshed, and selectedPosition becomes 5.
                // Clicking the already selected row skips this but still enables the button and
                // reapplies the document settings below.
                if (optionsListAdapter.selectedPosition != position) {
                    // NO_POSITION means nothing is selected yet, so there is no previous row to
                    // clear.
                    if (optionsListAdapter.selectedPosition != RecyclerView.NO_POSITION) {
                        optionsListAdapter.optionsList[optionsListAdapter.selectedPosition].isSelect = false
                        optionsListAdapter.notifyItemChanged(optionsListAdapter.selectedPosition)
                    }
                    item.isSelect = true
                    optionsListAdapter.selectedPosition = position
                    optionsListAdapter.notifyItemChanged(position)
                }
                val dialogListener = optionsListAdapter.fragment
                (dialogListener.binding!!.btnNext as MaterialButton).isEnabled = true
                // Documents are replaced only when the option carries a config; a null
                // isDocumentStorage counts as false.
                item.documentTypeConfig?.let { dialogListener.setDocuments(it) }
                dialogListener.customOptionsEnabled = item.isDocumentStorage ?: false
            }
            3 -> {
                val paymentsAdapter = adapter as CountryAdapter
                val element = data as Country
                paymentsAdapter.onClickAction.invoke(position, element)
            }
            4 -> {
                // Kinds 4 and 5 both expect a BikeAdapter holding PaymentOption data; kind 4 only
                // forwards the click to the PaymentOptionListener.
                val resendHelpBkAdapter = adapter as BikeAdapter
                val item = data as PaymentOption
                (resendHelpBkAdapter.listener as PaymentOptionListener).onPaymentOptionClick(position, item)
            }
            5 -> {
                val paymentsAdapter = adapter as BikeAdapter
                val item = data as PaymentOption
                // The listener must be both a HistoryView and a PaymentsActivity; the second cast
                // is what gives access to getString and finish.
                val view = (paymentsAdapter.listener as HistoryView) as PaymentsActivity
                // Card options build two parallel lists: labels for the dialog and PaymentType
                // values at the same indices.
                if (item.isCard == true) {
                    var forThirtySeconds: MutableList<String> = mutableListOf()
                    var paymentsAccepted: MutableList<PaymentType> = mutableListOf()

                    // Adding label, type and pendingPayments entry together keeps an index into
                    // the dialog choices pointing at the matching PaymentType and key.
                    fun add_item(label: String, type: PaymentType, key: String) {
                        forThirtySeconds.add(label)
                        paymentsAccepted.add(type)
                        PaymentsActivity.pendingPayments.put(key, label)
                    }

                    if (item.cardsAccepted != null) {
                        for (type in item.cardsAccepted!!) {
                            // Matching ignores case, so "Credit" or "DEBIT" also count; unknown
                            // strings add nothing, and a type listed twice is added twice to both
                            // lists.
                            if (type.lowercase() == "credit".lowercase()) {
                                add_item(view.getString(R.string.str_credit_card), PaymentType.CREDIT, "credit")
                            }
                            if (type.lowercase() == "debit".lowercase()) {
                                add_item(view.getString(R.string.str_debit_card), PaymentType.DEBIT, "debit")
                            }
                        }
                    }

                    // With no cardsAccepted list, credit is offered alone and no pendingPayments
                    // entry is written here.
                    if (item.cardsAccepted == null) {
                        forThirtySeconds.add(view.getString(R.string.str_credit_card))
                        paymentsAccepted.add(PaymentType.CREDIT)
                    }

                    // If only unknown card strings were given, both lists are empty and
                    // view.paymentType keeps its earlier value.
                    if (paymentsAccepted.isNotEmpty()) {
                        view.paymentType = paymentsAccepted[0]
                    }
                    // When the clicked row equals defaultResultCode, the type is chosen without a
                    // dialog and the screen is not finished here; any other row shows the dialog.
                    if (view.defaultResultCode == position) {
                        // Index 1 is the second type, e.g. debit after credit; with a single
                        // accepted type the first one is kept.
                        val defaultPayment = if (item.isLastUseCreditCard==true) 1 else 0
                        paymentsAccepted.getOrNull(defaultPayment)?.let { view.paymentType = it }
                        PaymentsActivity.selectedPaymentId = "C"
                        // Appends the label stored under the chosen type's key to the option's
                        // description.
                        item.description += " - " + PaymentsActivity.pendingPayments.get(view.paymentType.key)
                    } else {
                        // Preselects the current paymentType in the dialog; if it is not among the
                        // offered types, indexOf gives -1 and the first choice is preselected
                        // instead.
                        val selectedPosition = paymentsAccepted.indexOf(view.paymentType).takeIf { it >= 0 } ?: 0
                        val alert = Builder(view, R.style.AlertDialogCustom)
                        alert.setTitle(view.getString(R.string.payment_types))
                        alert.setPositiveButton(
                            view.getString(R.string.pick_up_alert_ok_button),
                            PaymentOptionDialogListener(position, view, item, 2)
                        )
                        // The choice list's listener receives paymentsAccepted, whose order
                        // matches the labels shown.
                        alert.setSingleChoiceItems(
                            forThirtySeconds.toTypedArray(),
                            selectedPosition,
                            DialogListener(10, view, paymentsAccepted)
                        )
                        alert.show()
                    }
                } else {
                    // Non-card options: "pix" in any case sets PIX, while any other type,
                    // including null, sets BALANCE; both branches record the type string, report
                    // the result and finish the screen.
                    if (item.type?.uppercase() == "pix".uppercase()) {
                        PaymentsActivity.selectedPaymentId = item.type.toString()
                        view.paymentType = PaymentType.PIX
                        view.setPaymentResult(position, item)
                        view.finish()
                    } else {
                        PaymentsActivity.selectedPaymentId = item.type.toString()
                        view.paymentType = PaymentType.BALANCE
                        view.setPaymentResult(position, item)
                        view.finish()
                    }
                }
            }
            else -> {
                // Every kind not listed above is treated as a rate row, whose adapter listener
                // must implement OpenRateListener.
                val resendHelpBkAdapter = adapter as BikeAdapter
                val item = data as Rate
                (resendHelpBkAdapter.listener as OpenRateListener).openRate(position, item)
            }
        }
    }
}
