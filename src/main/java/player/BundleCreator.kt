/*
 * One method turns a saved Bundle back into its Bundleable value.
 */
package player

import android.os.Bundle

/** Rebuilds a [Bundleable] from the Bundle it was saved to. */
interface BundleCreator {
    fun fromBundle(bundle: Bundle): Bundleable
}
