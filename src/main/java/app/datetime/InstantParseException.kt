package app.datetime

/**
 * Thrown when an instant's text is not an ISO-8601 date-time with an offset; [cause] is the
 * parser's error.
 */
class InstantParseException(cause: Throwable) : IllegalArgumentException(cause)
