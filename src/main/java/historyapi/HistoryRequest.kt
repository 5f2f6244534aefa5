package historyapi

/** A history page request (ws35); [payload] holds the form fields sent with it under their own names. */
class HistoryRequest(val payload: Map<String, *>)
