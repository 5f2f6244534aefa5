/*
 * The mode chosen at construction picks the action when run() executes. In mode 1, decodeSingle is
 * armed before resume, so the next code is caught as soon as the preview restarts. Any mode other
 * than 1 finishes the activity.
 */
package app.ui.listeners

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/**
 * QR release screen work posted to the UI thread: mode 1 scans again (the scanner takes the next
 * code and the camera preview runs again); mode 0, after a bike is unlocked, closes the screen.
 */
class ActivityRunnable(private val activity: QrCodeActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            1 -> {
                activity.binding.scannerView.decodeSingle(activity)
                activity.binding.scannerView.resume()
            }
            else -> activity.finish()
        }
    }
}
