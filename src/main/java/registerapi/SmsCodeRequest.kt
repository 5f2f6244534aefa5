package registerapi

/** The SMS code request (ws82); [payload] holds the form fields sent with it under their own names. */
class SmsCodeRequest(val payload: Map<String, *>)
