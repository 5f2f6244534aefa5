/*
 * Handles a tap on a purchase row of a TravelListAdapter, and type, fixed at construction, picks
 * the action. Type 0 builds an alert from the purchase's HTML help text and shows it as a dialog
 * that neither back nor an outside tap closes. Types 1 and 2, and any other value, cast the
 * adapter's listener to PurchaseClickListener and call its copy, share or open-URL action with the
 * purchase. The private typealias and extensions only map those calls to the names used here.
 */
package app.adapter

import android.text.Html
import android.view.View

import dialogs.ErrorDialog
import androidx.core.content.ContextCompat

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Purchase

// The payment history screens' listener and members under the names this click listener uses:
// copy (1), share (2) and receipt (3) buttons of a purchase row.
private typealias DefaultTabFragment = PurchaseClickListener
/**
 * These three forward to copyPaymentCode, sharePurchase and openPurchaseUrl in the same order.
 */
private fun PurchaseClickListener.onPurchaseClicked(purchase: Purchase) = copyPaymentCode(purchase)
private fun PurchaseClickListener.onPurchaseSecondaryClicked(purchase: Purchase) = sharePurchase(purchase)
private fun PurchaseClickListener.onPurchaseOptionClicked(purchase: Purchase) = openPurchaseUrl(purchase)
/**
 * Reads and writes the dialog's canceledOnTouchOutside under another name.
 */
private var ErrorDialog.isCanceledOnTouchOutside: Boolean
    get() = canceledOnTouchOutside
    set(value) { canceledOnTouchOutside = value }

class PurchaseClickListener2(val fragment: TravelListAdapter, val purchase: Purchase, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        // Uses the single-argument Html.fromHtml, which is deprecated from API 24; the suppression
        // keeps it quiet.
        fun getHtmlText(text: String): CharSequence {
            @Suppress("DEPRECATION")
            return Html.fromHtml(text)
        }
        when (this.type) {
            0 -> {
                // A null context, for example when the adapter has none, throws
                // IllegalArgumentException before any dialog is built.
                var ctx = fragment.context ?: throw IllegalArgumentException("The context cannot be null.")
                ctx.run {
                    val icon = ContextCompat.getDrawable(this, R.drawable.ic_alert)
                    val title = getString(R.string.dialog_purchase_alert)
                    // A null help string renders as an empty message.
                    val message = getHtmlText(purchase.help.orEmpty())
                    val confirmButton = getString(R.string.ok)
                    ErrorDialog(this).apply {
                        // The icon, title, message and confirm text are assigned after
                        // prepareLayout and resetContent and before bindContent and bindButtons.
                        prepareLayout()
                        resetContent()
                        this.icon = icon
                        this.title = title
                        this.message = message
                        confirmText = confirmButton
                        bindContent()
                        bindButtons()
                        // The callback is empty, so confirming runs no extra action from this
                        // class.
                        callback = { }
                        isCancelable = false
                        isCanceledOnTouchOutside = false
                        show()
                    }
                }
            }
            // If the adapter's listener is not a PurchaseClickListener, each of these casts throws
            // ClassCastException.
            1 -> (fragment.listener as DefaultTabFragment).onPurchaseClicked(purchase)
            2 -> (fragment.listener as DefaultTabFragment).onPurchaseSecondaryClicked(purchase)
            else -> (fragment.listener as DefaultTabFragment).onPurchaseOptionClicked(purchase)
        }
    }
}
