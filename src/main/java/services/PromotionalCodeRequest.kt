package services

/** A promotional code to redeem (ws45); [payload] holds the form fields sent with it under their own names. */
class PromotionalCodeRequest(val payload: Map<String, *>)
