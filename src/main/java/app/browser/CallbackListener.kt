/*
 * resolveUri joins baseName to a given base through LogUtil.resolve and parses the result; source
 * and offset are only carried along.
 */
package app.browser

import android.net.Uri
import bluetooth.LogUtil

/** A byte range of a media resource named by [baseName] relative to a base URL. */
class CallbackListener(val baseName: String, val source: Long, val offset: Long) {
    fun resolveUri(baseUri: String): Uri = Uri.parse(LogUtil.resolve(baseUri, baseName))
}
