package payment

/** A screen told of the user position. */
interface LocationUpdateCallback
