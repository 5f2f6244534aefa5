/*
 * Adds one purchase entry to a history screen's adapter, then refreshes the list.
 */
package app.observer

import app.history.PurchaseHistoryFragment
import app.history.PurchaseHistoryFragment2
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

/**
 * Posted once per purchase entry by the purchase history screens ([kind] 22: PurchaseHistoryFragment,
 * 23: PurchaseHistoryFragment2): puts the entry into the screen's expandable list, as a group whose
 * one child is the entry itself, and redraws the list.
 */
class ErrorDialogRunnable(val kind: Int, val target: Any, val history: PurchaseHistory) : Runnable {
    override fun run() {
        // Any kind other than 22 is read as PurchaseHistoryFragment2; a target of the wrong type
        // makes the cast throw.
        val adapter = when (kind) {
            22 -> (target as PurchaseHistoryFragment).adapter
            else -> (target as PurchaseHistoryFragment2).adapter
        }
        // The contains check, which relies on PurchaseHistory's equals, keeps a re-posted entry
        // from becoming a second group.
        if (!adapter.listPurchaseHistoryHeader.contains(history)) {
            @Suppress("UNCHECKED_CAST") (adapter.listPurchaseHistoryHeader as MutableList<Any>).add(history)
        }
        // The child map is keyed by the entry itself, so posting the entry again replaces the same
        // child.
        @Suppress("UNCHECKED_CAST") (adapter.listPurchaseHistoryChild as MutableMap<Any?, Any?>)[history] = history
        adapter.notifyDataSetChanged()
    }
}
