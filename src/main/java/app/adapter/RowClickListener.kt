/*
 * Routes a row click to a handler chosen by an integer kind, set once in the constructor along
 * with an untyped owner, holder and item. Each kind casts those three values to the types it
 * expects. It then either forwards them to a listener held by the owner or updates an activity's
 * selection and layout directly. Any kind outside 0 to 9 falls to the last branch, a ZaeRate
 * selection.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import app.bike.ValueTag
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.list.BikeRateViewHolder
import app.irregularity.list.CytaDorAdapter
import app.irregularity.list.CytaDorViewHolder
import app.irregularity.list.ButtonViewHolder
import app.rate.RateClickListener
import app.irregularity.list.RateViewHolder
import app.irregularity.list.TagViewHolder
import app.list.ZaeRateViewHolder
import app.listener.OnItemClickListener
import app.listener.OnItemSelectedListener
import app.payment.CardSelectionParams

import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity

import com.google.android.material.button.MaterialButton

import app.ui.callback.CreditCardDetailFragment

// The stored document numbers under the accessor names the card choice uses: the CPF, and the
// CNPJ when no CPF is stored.
private fun app.prefs.PreferenceStore.getCpf() = cpf
private fun app.prefs.PreferenceStore.getDocument() = cnpj

class RowClickListener : View.OnClickListener {
    /**
     * Picks the branch in onClick; the caller must pair it with an owner, holder and item of the
     * matching types, or the casts there throw ClassCastException when the row is clicked.
     */
    val kind: Int
    val owner: Any?
    val holder: Any?
    val item: Any?

    constructor(owner: Any?, holder: Any?, item: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.holder = holder
        this.item = item
    }

    override fun onClick(view: View) {
        when (kind) {
            // Kinds 0, 2 and 6 all use a BikeAdapter but cast its listener to a different
            // interface each time.
            0 -> (owner as BikeAdapter).run {
                (listener as OnItemClickListener).onItemClick(
                    (holder as UsageHistoryViewHolder).itemView,
                    item as UsageHistory
                )
            }
            1 -> (owner as MultiViewTypeAdapter).run {
                listener.onItemClick(
                    (holder as UsageHistoryViewHolder2).itemView,
                    item as UsageHistory
                )
            }
            2 -> (owner as BikeAdapter).run {
                (listener as OnItemClickListener).onItemClick(
                    (holder as OptionViewHolder).itemView,
                    item as Option
                )
            }
            3 -> (owner as OptionAdapter).run {
                listener.onItemSelected(
                    (holder as IconOptionViewHolder).itemView,
                    item as Option
                )
            }
            // Here owner carries the card, holder an optional mode and item the dialog, not an
            // adapter and view holder.
            4 -> {
                val dialog = item as CreditCardDetailFragment
                val intent = Intent()
                val card = owner as CreditCard?
                intent.putExtra("card", card)
                // A null mode or any value but 1 returns the card to the target fragment as
                // RESULT_OK. Mode 1 with a non-null card asks for a card token instead, and mode 1
                // with a null card does neither.
                val mode = holder as Int?
                if (mode == null || mode != 1) {
                    // Hand the chosen card back to the fragment that opened the dialog
                    val targetFragment = dialog.targetFragment!!
                    targetFragment.onActivityResult(dialog.targetRequestCode, Activity.RESULT_OK, intent)
                } else if (card != null) {
                    val activity = dialog.listener!! as TurnCardActivity
                    val user = activity.appPreferenceHelper.user
                    // With no stored user or no globalId, the identifier is sent as an empty
                    // string.
                    val appIdentifier = user?.globalId ?: ""
                    val selectedCardPosition = 1.toString()
                    val cardToken = card.cardtoken.toString()
                    // For example, a CPF equal to "" with a stored CNPJ sends the CNPJ, while any
                    // other CPF value is sent as it is.
                    val cpf = if (activity.appPreferenceHelper.getCpf() == "") activity.appPreferenceHelper.getDocument()
                    else activity.appPreferenceHelper.getCpf()
                    val params = CardSelectionParams(
                        cardtoken = cardToken,
                        cpf = cpf,
                        appIdentifier = appIdentifier,
                        selectedCardPosition = selectedCardPosition
                    )
                    // Without a connection, the generic error is shown and no request is made; any
                    // exception thrown while checking or requesting is caught and shown as the
                    // default error instead.
                    try {
                        if (VehicleTimerHelper.isNetworkConnected(activity)) {
                            activity.presenterCreditCard.requestCardToken(params)
                        } else {
                            activity.showError(VehicleTimerHelper.createGenericError(activity))
                        }
                    } catch (e: Exception) {
                        activity.showError(VehicleTimerHelper.createDefaultError(activity))
                    }
                }
                // Reached after either branch, so the dialog closes whether the card was returned,
                // requested or neither.
                dialog.dismiss()
            }
            5 -> (owner as CytaDorAdapter).run {
                // Passes the checkbox state as read at click time, together with the station item.
                onStationCheck(
                    (holder as CytaDorViewHolder).binding.checkBox.isChecked,
                    item as CytaDor
                )
            }
            6 -> (owner as BikeAdapter).run {
                (listener as RateClickListener).onRateClick(
                    (holder as RateViewHolder).itemView,
                    item as Rate
                )
            }
            7 -> {
                val adapter = owner as BikeAdapter
                // The cast's result is unused; it only requires holder to be a BikeRateViewHolder,
                // throwing otherwise.
                holder as BikeRateViewHolder
                val bikeRate = item as Rate
                val activity = adapter.listener as ConfirmNewBuyBikesActivity
                // A rate whose code is empty goes to onRateWithoutCode and is not stored as
                // selectedRate; the layout changes below run in both cases.
                if (bikeRate.code == "") {
                    activity.onRateWithoutCode()
                } else {
                    activity.selectedRate = bikeRate
                    activity.binding.tvSelectedRate.text = bikeRate.label
                }
                // After any rate pick, the tax section is flagged expanded and the summary and
                // details replace their placeholders. The pay section is flagged collapsed while
                // its header and methods stay visible.
                activity.taxExpanded = true
                activity.animateArrow(activity.binding.tvArrowDownTax, true)
                // Update UI after selection
                activity.binding.taxSelectedLayout.visibility = View.VISIBLE
                activity.binding.taxOptionsLayout.visibility = View.GONE
                activity.binding.summaryLayout.visibility = View.VISIBLE
                activity.binding.summaryPlaceholderLayout.visibility = View.GONE
                activity.binding.detailsLayout.visibility = View.VISIBLE
                activity.binding.detailsPlaceholderLayout.visibility = View.GONE
                activity.payExpanded = false // <-- Collapse pay section and reset arrow
                activity.animateArrow(activity.binding.tvArrowDownPay, false)
                activity.binding.payHeaderLayout.visibility = View.VISIBLE
                activity.binding.payMethodsLayout.visibility = View.VISIBLE
            }
            // Same route as kind 3 through the OptionAdapter listener, but the row is a button and
            // the item a Problem.
            8 -> (owner as OptionAdapter).run {
                listener.onItemSelected(
                    (holder as ButtonViewHolder).itemView,
                    item as Problem
                )
            }
            9 -> {
                val adapter = owner as BikeAdapter
                val valueTag = holder as ValueTag
                // Unlike the other kinds, holder carries the ValueTag and item the view holder;
                // this cast only checks the item's type.
                item as TagViewHolder
                val activity = adapter.listener as BuyCreditsActivity
                val calculator = activity.calculator
                // Update the selected ValueTag state
                calculator.total = valueTag.value ?: 0.0
                // Update all ValueTags to reflect the selection
                for (tag in calculator.valueTags) {
                    // A tag is enabled only if its value, with null read as 0.0, equals the new
                    // total. Picking 20.0 among 10.0, 20.0 and null enables just the 20.0 tag,
                    // while picking a null tag enables every null or 0.0 tag.
                    tag.enable = (tag.value ?: 0.0) == calculator.total
                    // Tags already in allItems are not appended again.
                    if (!calculator.activity.allItems.contains(tag)) calculator.activity.allItems.add(tag)
                }
                val calculatorActivity = calculator.activity
                // Update button style
                UiHelper.applyButtonStyleCompact(
                    calculatorActivity,
                    calculatorActivity.binding.btConfirmBuy as MaterialButton,
                    false
                )
                // Notify adapter of changes
                calculator.valueTagsAdapter.notifyDataSetChanged()
                // Update UI
                (calculatorActivity.binding.tvSelectedValue as TextView).text = valueTag.valueLabel
                (calculatorActivity.binding.tvSelectedCurrency as TextView).text = valueTag.currencyText
                (calculatorActivity.binding.tvSelectedCurrency as TextView).visibility = View.VISIBLE
                (calculatorActivity.binding.tvSelectedValue as TextView).visibility = View.VISIBLE
                // Stored last, after the calculator total and labels have been updated from the
                // same tag.
                activity.selectedValueTag = valueTag
            }
            else -> (owner as BikeAdapter).run {
                (listener as OnItemSelectedListener).onItemSelected(
                    (holder as ZaeRateViewHolder).itemView,
                    item as Rate
                )
            }
        }
    }
}
