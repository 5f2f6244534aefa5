/*
 * Handles clicks on the bike-purchase confirmation screen by dispatching on an integer action code
 * fixed when the listener is built. Every branch reads or writes state held on
 * ConfirmNewBuyBikesActivity: the expansion flags, the selected project, rate, city and payment
 * option, and the view binding whose layouts are shown or hidden. The section toggles (codes 1, 5,
 * 6 and the default) flip one expansion flag and pass the post-click value to animateArrow. Code 2
 * hands off to payment: it either flashes the payment section or opens PaymentFragment with the
 * current selections as its arguments.
 */
package app.buyrate.listeners

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import app.checkout.ui.PaymentFragment
import androidx.core.content.ContextCompat
import java.util.Objects

/**
 * Keeps no state of its own, so a click always acts on the activity's current fields rather than
 * on values captured at construction. Any action code other than 0 through 6 falls to the
 * payment-section toggle in the else branch.
 */
class ConfirmBuyClickListener(
    private val activity: ConfirmNewBuyBikesActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * In the toggle branches the layouts are set from the flag as it was before the click, so
     * every toVisibility call in a branch sees the same value.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                // Only the flag and the arrow change for the city section; no layout visibility is
                // touched, and the arrow gets the value after the flip.
                activity.cityExpanded = !activity.cityExpanded
                val cityExpanded = activity.cityExpanded
                activity.animateArrow(activity.binding.tvArrowDownCity, cityExpanded)
            }
            2 -> {
                val paymentType = activity.selectedPaymentOption
                // These are declared without values and assigned only in the else branch; Kotlin
                // accepts this because nothing reads them on the null path.
                val selectedProject: Project?
                val selectedTariff: Rate?
                val selectedExtraTariff: Rate?
                val nomeLocalidade: String?
                val fragment: PaymentFragment

                // A null option means nothing has been picked yet, so the click gives visual
                // feedback only and opens nothing.
                if (paymentType == null) {
                    // No payment option chosen yet: flash the payment section
                    val colorFrom =
                        ContextCompat.getColor(activity, 2131099730)
                    val colorTo = Color.WHITE
                    // Three keyframes take clPay's backgroundColor from white to the resolved
                    // color and back to white, so the section ends on white.
                    val backgroundColorAnimator = ObjectAnimator.ofInt(
                        activity.binding.clPay,
                        "backgroundColor",
                        colorTo,
                        colorFrom,
                        colorTo
                    )
                    backgroundColorAnimator.duration = 1500
                    // ArgbEvaluator blends each color channel separately; without it, ofInt would
                    // interpolate the packed ARGB integers as plain numbers and pass through
                    // unrelated colors.
                    backgroundColorAnimator.setEvaluator(ArgbEvaluator())
                    backgroundColorAnimator.repeatMode = ValueAnimator.REVERSE
                    backgroundColorAnimator.start()
                } else {
                    selectedProject = activity.selectedProject
                    selectedTariff = activity.selectedRate
                    selectedExtraTariff = activity.selectedCity
                    // If rateCityLabel is null, the safe call yields null and Kotlin's nullable
                    // toString turns it into the text "null", so this value is never null itself.
                    nomeLocalidade = activity.rateCityLabel?.title.toString()
                    fragment = PaymentFragment()
                    val bundle = Bundle()
                    // PaymentFragment must read these entries back under the same keys; any
                    // selection that is null is stored as a null entry.
                    bundle.putParcelable("rate", selectedTariff)
                    bundle.putParcelable("project", selectedProject)
                    bundle.putParcelable("extraRate", selectedExtraTariff)
                    bundle.putParcelable("paymentOption", paymentType)
                    // A null project gives a null "local" entry, unlike "labelProjet", which
                    // always carries a string.
                    bundle.putString("local", selectedProject?.name)
                    bundle.putString("labelProjet", nomeLocalidade)
                    fragment.arguments = bundle
                    // Shown as a dialog over the activity through its support fragment manager.
                    fragment.show(
                        activity.supportFragmentManager,
                        fragment.tag
                    )
                }
            }
            3 -> {
                // Sets one fixed arrangement whatever the flags hold: summary and confirm shown,
                // every ticket, payment and pay-details view gone. No flag changes here, so a
                // later toggle still starts from its old value.
                activity.binding.summaryLayout.visibility = View.VISIBLE
                activity.binding.confirmLayout.visibility = View.VISIBLE
                activity.binding.ticketLayout.visibility = View.GONE
                activity.binding.ticketDetailsLayout.visibility = View.GONE
                activity.binding.paymentOptionsLayout.visibility = View.GONE
                activity.binding.selectedOptionLayout.visibility = View.GONE
                activity.binding.clPay.visibility = View.GONE
                activity.binding.payDetailsLayout.visibility = View.GONE
            }
            4 -> {
                // Assigning activity.intent replaces the activity's own intent, so later reads of
                // it return this one rather than the one the screen was launched with.
                activity.intent =
                    Intent(Objects.requireNonNull(activity), RegisterCardActivity::class.java)
                // The result comes back to the activity's onActivityResult with request code 2.
                activity.startActivityForResult(activity.intent, 2)
            }
            5 -> {
                // In both branches summary and ticket get toVisibility(true), while confirm,
                // paymentOptions, selectedOption, clPay and payDetails get toVisibility(false).
                // Only ticketDetailsLayout differs: toVisibility(true) when the ticket section was
                // expanded before the click, toVisibility(false) when it was collapsed.
                if (activity.ticketExpanded) {
                    activity.binding.summaryLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.confirmLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.ticketExpanded)
                    activity.binding.ticketLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.ticketDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.paymentOptionsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.ticketExpanded)
                    activity.binding.selectedOptionLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.ticketExpanded)
                    activity.binding.clPay.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.ticketExpanded)
                    activity.binding.payDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.ticketExpanded)
                } else {
                    activity.binding.summaryLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.ticketExpanded)
                    activity.binding.confirmLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.ticketLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.ticketExpanded)
                    activity.binding.ticketDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.paymentOptionsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.selectedOptionLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.clPay.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                    activity.binding.payDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.ticketExpanded)
                }
                // The negation is taken before the flag is written, so the arrow gets the
                // post-click value; the assignment below then stores that same value.
                val ticketExpanded = !activity.ticketExpanded
                activity.animateArrow(activity.binding.tvArrowDownTicket, ticketExpanded)
                activity.ticketExpanded = !activity.ticketExpanded
            }
            6 -> {
                // In both branches summary, ticket and paymentOptions get toVisibility(true), and
                // confirm, ticketDetails and payDetails get toVisibility(false). Only two swap: if
                // tax was expanded, selectedOption gets toVisibility(true) and clPay
                // toVisibility(false); if collapsed, selectedOption gets toVisibility(false) and
                // clPay toVisibility(true).
                if (activity.taxExpanded) {
                    activity.binding.summaryLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                    activity.binding.confirmLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                    activity.binding.ticketLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                    activity.binding.ticketDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                    activity.binding.paymentOptionsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                    activity.binding.selectedOptionLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                    activity.binding.clPay.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                    activity.binding.payDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                } else {
                    activity.binding.summaryLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                    activity.binding.confirmLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                    activity.binding.ticketLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                    activity.binding.ticketDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                    activity.binding.paymentOptionsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                    activity.binding.selectedOptionLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                    activity.binding.clPay.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.taxExpanded)
                    activity.binding.payDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.taxExpanded)
                }
                // Here the flag is stored first and read back for the arrow, which gives the same
                // post-click value as the ticket toggle's order.
                activity.taxExpanded = !activity.taxExpanded
                val taxExpanded = activity.taxExpanded
                activity.animateArrow(activity.binding.tvArrowDownTax, taxExpanded)
            }
            else -> {
                // The option list is read once and used only for its size check in both branches.
                val paymentOptions = activity.paymentOptions
                // In both branches summary, ticket and clPay get toVisibility(true), and confirm
                // and ticketDetails get toVisibility(false). Only payDetailsLayout depends on the
                // pre-click flag: toVisibility(true) when the section was expanded,
                // toVisibility(false) when collapsed.
                if (activity.payExpanded) {
                    activity.binding.summaryLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                    activity.binding.confirmLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.payExpanded)
                    activity.binding.ticketLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                    activity.binding.ticketDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.payExpanded)
                    // With zero or one option, the two option layouts keep whatever visibility
                    // they had; with two or more, paymentOptions gets toVisibility(true) and
                    // selectedOption toVisibility(false), whichever branch runs.
                    if (paymentOptions.size > 1) {
                        activity.binding.paymentOptionsLayout.visibility =
                            ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                        activity.binding.selectedOptionLayout.visibility =
                            ConfirmNewBuyBikesActivity.toVisibility(!activity.payExpanded)
                    }
                    activity.binding.clPay.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                    activity.binding.payDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                } else {
                    activity.binding.summaryLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.payExpanded)
                    activity.binding.confirmLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                    activity.binding.ticketLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.payExpanded)
                    activity.binding.ticketDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                    if (paymentOptions.size > 1) {
                        activity.binding.paymentOptionsLayout.visibility =
                            ConfirmNewBuyBikesActivity.toVisibility(!activity.payExpanded)
                        activity.binding.selectedOptionLayout.visibility =
                            ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                    }
                    activity.binding.clPay.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(!activity.payExpanded)
                    activity.binding.payDetailsLayout.visibility =
                        ConfirmNewBuyBikesActivity.toVisibility(activity.payExpanded)
                }
                // The flag flips only after every layout has been set from the old value; the
                // arrow then follows the new one.
                activity.payExpanded = !activity.payExpanded
                val payExpanded = activity.payExpanded
                activity.animateArrow(activity.binding.tvArrowDownPay, payExpanded)
            }
        }
    }
}
