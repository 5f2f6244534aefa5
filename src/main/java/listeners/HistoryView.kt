package listeners

/** The payment options screen of the irregularity popup (PaymentsActivity), the listener of its options list. */
interface HistoryView
