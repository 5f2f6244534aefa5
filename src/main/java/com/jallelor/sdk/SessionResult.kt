package com.jallelor.sdk

/**
 * A message the SDK's session receives from its server.
 */
sealed class SessionResult {
    /** A message of no known kind. */
    object EmptyValue : SessionResult()

    /** A message carrying one tag, such as an end reason. */
    class TaggedValue(val value: String) : SessionResult()
}
