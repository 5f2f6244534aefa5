package historyapi

/** A history detail request (ws33); [payload] holds the form fields sent with it under their own names. */
class HistoryDetailRequest(val payload: Map<String, *>)
