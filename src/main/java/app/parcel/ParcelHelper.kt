/*
 * Logs a warning under tag, with id appended directly to message.
 */
package app.parcel

import bluetooth.LogUtil

/** Logging helper of the container readers. */
object ParcelHelper {
    @JvmStatic
    fun logUnknownChunk(message: String, id: Int, tag: String) {
        LogUtil.warn(tag, message + id)
    }
}
