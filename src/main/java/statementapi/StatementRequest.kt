package statementapi

/** The statement request (ws43); [payload] holds the form fields sent with it under their own names. */
class StatementRequest(val payload: Map<String, *>)
