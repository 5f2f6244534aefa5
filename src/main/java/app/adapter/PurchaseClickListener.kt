/*
 * Each purchase row hands its Purchase to one of three actions, and implementers must supply all
 * three.
 */
package app.adapter

import br.com.renvavex.plataformamobc.data.models.Purchase

/** Actions on one purchase of the payment history list. */
interface PurchaseClickListener {
    fun sharePurchase(purchase: Purchase)

    fun openPurchaseUrl(purchase: Purchase)

    fun copyPaymentCode(purchase: Purchase)
}
