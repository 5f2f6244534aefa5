package historyapi

/** A history entries request (ws7); [payload] holds the form fields sent with it under their own names. */
class HistoryEntriesRequest(val payload: Map<String, *>)
