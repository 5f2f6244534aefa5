package com.jallelor.sdk.float_

import com.jallelor.sdk.logging.LogRecord

/**
 * Passes each log record on to the streamer.
 */
internal class LogSink(private val owner: SessionManager) : (LogRecord) -> Unit {
	override fun invoke(record: LogRecord) {
		// Callers using this as a function and callers of onLogEntry reach the same streamer call.
		onLogEntry(record)
	}

	fun onLogEntry(record: LogRecord) {
		owner.streamer.onLogEvent(record)
	}
}
