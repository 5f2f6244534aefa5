package payment

/** A screen paying a debit. */
interface PaymentView
