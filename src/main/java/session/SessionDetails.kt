/*
 * Holds a session's ID in a data class that is compared by value.
 */
package session

data class SessionDetails(val sessionId: String)
