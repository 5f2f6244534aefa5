package historyapi

/** A history reload request (ws35, same endpoint as the history page); [payload] holds the form fields sent with it under their own names. */
class HistoryReloadRequest(val payload: Map<String, *>)
