package selfieapi

/** The selfie sent for the identity check (ws65); [payload] holds the form fields sent with it under their own names. */
class SelfieRequest(val payload: Map<String, *>)
