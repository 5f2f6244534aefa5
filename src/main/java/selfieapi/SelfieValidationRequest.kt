package selfieapi

/** The selfie validation request (ws68); [payload] holds the form fields sent with it under their own names. */
class SelfieValidationRequest(val payload: Map<String, *>)
