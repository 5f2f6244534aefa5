package registerapi

/** The address request (ws83); [payload] holds the form fields sent with it under their own names. */
class AddressRequest(val payload: Map<String, *>)
