package historyapi

/** A history summary request (ws34); [payload] holds the form fields sent with it under their own names. */
class HistorySummaryRequest(val payload: Map<String, *>)
