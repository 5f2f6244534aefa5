package app.history

/**
 * The purchase history list's detail row binding, as the adapter makes it (kind 1): the adapter
 * reads its views from the inflated row itself, so this holds only the kind.
 */
class ItemChildPurchaseHistoryBinding(val kind: Int)
