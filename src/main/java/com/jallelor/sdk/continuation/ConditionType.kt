/*
 * Five session events, from connecting through streaming to an end by cancel or error.
 */
package com.jallelor.sdk.continuation

/**
 * The session events that the transient checks and reporters react to.
 */
enum class ConditionType {
    Connected,
    Streaming,
    Streamed,
    Canceled,
    Error
}
