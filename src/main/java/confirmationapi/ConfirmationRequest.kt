package confirmationapi

/** The confirmation request (ws66); [payload] holds the form fields sent with it under their own names. */
class ConfirmationRequest(val payload: Map<String, *>)
