package app.group

/**
 * The purchase history list's header row binding, as the adapter makes it: the adapter reads its
 * views from the inflated row itself, so this holds nothing.
 */
class ItemGroupPurchaseHistoryBinding
