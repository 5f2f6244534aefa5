/*
 * Handles an uncaught exception by uploading its formatted stack trace, message and timestamp
 * through UploadCoroutine; if that reports failure, it saves the same report to the logger's file
 * instead. In both cases the exception is then passed to the handler that CrashLogger saved.
 */
package crashlog

import json.CacheEntry
import json.JsonArray
import app.datetime.InstantWrapper
import app.util.StackTraces
import java.io.FileWriter
import kotlinx.coroutines.runBlocking

class CrashHandler(val logger: CrashLogger) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        val timestamp = InstantWrapper.now().toString()
        val stackTrace = StackTraces.format(e)
        val message = e.message ?: ""
        // runBlocking holds the crashing thread until the upload result is known, so saving and
        // forwarding only happen afterwards.
        val sent = runBlocking { UploadCoroutine(stackTrace, message, timestamp, logger).run() }
        if (!sent) {
            // Upload failed then save crash report to internal storage, appending to any saved reports
            val stackTrace = StackTraces.format(e)
            val message = e.message ?: ""
            runCatching {
                // Saved reports are parsed and the new one is appended, because the FileWriter
                // below overwrites the file with the whole array.
                val crashes = if (logger.hasLogFile) JsonArray(logger.readLog) else JsonArray()
                val crashEntry = CacheEntry()
                crashEntry.put(stackTrace, "stackTrace")
                crashEntry.put(message, "message")
                crashEntry.put(timestamp, "timestamp")
                crashes.add(crashEntry)
                FileWriter(logger.path).use {
                    it.write(crashes.toString())
                    it.flush()
                    it.close()
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
        // Forward to the previously installed default handler
        CrashLogger.defaultHandler?.uncaughtException(t, e)
    }
}
