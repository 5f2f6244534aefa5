/*
 * Holds a proxy entry and rebuilds it from a Bundle through CREATOR, reading each field under a
 * one-character key.
 */
package proxy

import player.BundleCreator
import player.Bundleable

/** A proxy entry as saved to a Bundle: its id, extras, priority and tries so far. */
class ProxyInfo(val proxyId: Int, val extras: ByteArray?, val priority: Int, val numTries: Int) : Bundleable {
    companion object {
        const val KEY_PROXY_ID = "0"
        const val KEY_PRIORITY = "1"
        const val KEY_NUM_TRIES = "2"
        const val KEY_EXTRAS = "3"

        @JvmField
        val CREATOR: BundleCreator = object : BundleCreator {
            // A missing int key reads as -1 and missing extras as null, so a partial bundle still
            // yields an entry.
            override fun fromBundle(bundle: android.os.Bundle): Bundleable = ProxyInfo(
                bundle.getInt(KEY_PROXY_ID, -1), bundle.getByteArray(KEY_EXTRAS), bundle.getInt(KEY_PRIORITY, -1), bundle.getInt(KEY_NUM_TRIES, -1)
            )
        }
    }
}
