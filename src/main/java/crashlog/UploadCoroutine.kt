/*
 * Sends one crash report, built as a CacheEntry with three fields, through the logger's transport
 * storage. It suspends until DispatchLambda completes the deferred, and an exception from
 * reportCrash yields false instead.
 */
package crashlog

import json.CacheEntry
import kotlinx.coroutines.CompletableDeferred

class UploadCoroutine(
    val stackTrace: String,
    val message: String,
    val timestamp: String,
    val logger: CrashLogger,
) {
    suspend fun run(): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        val report = CacheEntry()
        report.put(stackTrace, "stackTrace")
        report.put(message, "message")
        report.put(timestamp, "timestamp")
        runCatching {
            logger.transport.storage.reportCrash(report.toString(), DispatchLambda(deferred))
        }.onFailure {
            deferred.complete(false)
        }
        return deferred.await()
    }
}
