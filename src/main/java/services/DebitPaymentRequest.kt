package services

/** A debit payment (ws42); [payload] holds the form fields sent with it under their own names. */
class DebitPaymentRequest(val payload: Map<String, *>)
