/*
 * A plain mutable holder, null until a lookup stores a fingerprint.
 */
package collector

import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint

/** Keeps the fingerprint a lookup delivered (DispatchFunction kinds 0 and 1). */
class FingerprintHolder {
    var fingerprint: Fingerprint? = null
}
