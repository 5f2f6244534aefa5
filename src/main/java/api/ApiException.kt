package api

/**
 * A failure that the app's request observers test for beside timeouts, HTTP and JSON errors;
 * each of them gives it the same "try again" message.
 */
class ApiException : RuntimeException()
