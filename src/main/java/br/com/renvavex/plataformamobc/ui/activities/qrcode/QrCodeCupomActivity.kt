/*
 * Runs the scanner's camera only while the screen is in the foreground and ends on the first
 * decoded code by returning its text as the activity result.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.config.RequestCodes
import app.ui.binding.ActivityQrCodeCupomBinding
import base.BaseActivity
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Reads a promotional code's QR for the promotional code screen (request QR_CODE_CUPOM): the read
 * text goes back under EXTRA_QR_CODE.
 */
class QrCodeCupomActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    lateinit var binding: ActivityQrCodeCupomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeCupomBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // The handler is set again on every resume, before the camera starts, so each scan is
        // delivered to this activity.
        binding.scannerView.setResultHandler(this)
        binding.scannerView.startCamera()
    }

    override fun onPause() {
        // The camera is stopped before super.onPause, so it is released whenever the screen leaves
        // the foreground.
        binding.scannerView.stopCamera()
        super.onPause()
    }

    override fun handleResult(rawResult: Result) {
        // Only the first read counts, because the screen finishes here; leaving by back instead
        // gives the default cancelled result with no extra.
        setResult(Activity.RESULT_OK, Intent().putExtra(RequestCodes.EXTRA_QR_CODE, rawResult.text))
        finish()
    }
}
