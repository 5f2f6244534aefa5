/*
 * The QR screen must implement all three calls; none has a default body.
 */
package app.message

/** The QR release screen as the bike's Bluetooth session (FilterState) reports to it. */
interface MessageCallbacks {
    fun onFinishRequested()

    fun onScanClosed()

    fun setScannerVisible(visible: Boolean)
}
