package services

/** The debits request (ws25); [payload] holds the form fields sent with it under their own names. */
class DebitRequest(val payload: Map<String, *>)
