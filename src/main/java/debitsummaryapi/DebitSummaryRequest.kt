package debitsummaryapi

/** The debit summary request (ws36); [payload] holds the form fields sent with it under their own names. */
class DebitSummaryRequest(val payload: Map<String, *>)
