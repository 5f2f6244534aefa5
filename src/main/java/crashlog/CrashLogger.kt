package crashlog

import json.JsonArray
import app.tasks.EventTransport
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking

/**
 * Transports uncaught exception stacktrace/exception message/timestamp to server. Reports that
 * could not be transported are saved into a file and transported at the next registration.
 * The file will be deleted once the transportation is succeeded.
 *
 * @property transport Used for transporting the crash reports to server
 */
class CrashLogger(context: String, val transport: EventTransport) {

    // Define the path for saved crash reports
    val path = context + "/crashlogs"

    /**
     * Held under the instance lock, which does not stop two new instances from registering at the
     * same time.
     */
    init {
        synchronized(this) {
            instances.add(this)

            // Remember the original default handler only for the 1st registration
            if (defaultHandler == null) defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

            // Upload existing crash reports to server and delete the file once all of them were uploaded.
            if (hasLogFile && uploadPending() && hasLogFile) File(path).delete()

            // Then register handler for this (current) instance,
            // so that it can transport crash reports to server.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        }
    }

    companion object {
        val instances = CopyOnWriteArrayList<CrashLogger>()
        /**
         * Shared by all instances; null means no registration is active, or the original default
         * handler was null.
         */
        var defaultHandler: Thread.UncaughtExceptionHandler? = null
    }

    /**
     * Gets content of the file that stores crash logs.
     *
     * @return String Crash log file content
     */
    val readLog: String
        get() {
            if (!hasLogFile) return ""
            val content = StringBuilder()
            // Read errors are swallowed, returning whatever was read so far, possibly an empty
            // string.
            runCatching {
                BufferedReader(FileReader(path)).use { reader ->
                    // Process the input line-by-line to
                    // minimize memory allocations
                    reader.forEachLine {
                        // Line breaks are dropped; this works because the file holds one JSON
                        // array.
                        content.append(it)
                    }
                }
            }
            return content.toString()
        }

    /**
     * Checks whether a crash log file exists or not
     *
     * @return Boolean true if yes, no otherwise
     */
    val hasLogFile: Boolean get()  = File(path).exists()

    /**
     * Transports file content of crashes to server.
     *
     * @return Boolean true if crash reports are uploaded successfully, false otherwise
     */
    fun uploadPending(): Boolean {
        return runCatching {
            val crashes = JsonArray(readLog)
            // Uploads in saved order and stops at the first failure; an empty array counts as
            // success.
            crashes.items.indices.forEach { index ->
                if (!runBlocking { crashes[index].run {
                        UploadCoroutine(getString("stackTrace"), getString("message"), getString("timestamp"), this@CrashLogger).run()
                    }
                }) {
                    return false
                }
            }
            // Success since we upload zero crash reports to server
            // if there is no crash report in storage
            return true
        }.getOrElse {
            // Returns false in case of exception was raised
            // from the try block's body
            false
        }
    }

    @Synchronized
    fun unregister() {
        // The original handler is restored only after the last live instance unregisters.
        if (instances.isNotEmpty()) instances.remove(this)
        if (instances.isEmpty() && defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
            defaultHandler = null
        }
    }
}
