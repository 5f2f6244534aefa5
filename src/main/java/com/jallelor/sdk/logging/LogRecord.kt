/*
 * An immutable pair of message and destination, where LOG is the only destination.
 */
package com.jallelor.sdk.logging

/**
 * One line of the SDK's client log, as the motion loggers make it: the text and where it goes.
 */
class LogRecord(val message: String, val source: FlowSource) {

    enum class FlowSource {
        LOG
    }
}
