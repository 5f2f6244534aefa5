package requests

/** A promotional code to redeem; [payload] holds the form fields sent with it. */
class PromotionalCodeRequest(val payload: Map<String, String?>)
