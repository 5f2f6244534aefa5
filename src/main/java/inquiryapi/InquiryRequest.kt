package inquiryapi

/** The inquiry request (ws71); [payload] holds the form fields sent with it under their own names. */
class InquiryRequest(val payload: Map<String, *>)
