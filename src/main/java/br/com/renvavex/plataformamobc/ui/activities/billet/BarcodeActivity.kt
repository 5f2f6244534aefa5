/*
 * onCreate reads the stored JSON once, parses it with the store's Gson into a BoletoResponse and
 * fills five text views from it. The copy button puts the payment line on the clipboard and
 * confirms with a toast. Nothing reloads the data later, so the screen keeps showing the boleto as
 * it was stored when the screen was created.
 */
package br.com.renvavex.plataformamobc.ui.activities.billet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.prefs.PreferenceStore
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse

/**
 * Shows the boleto the purchase screens stored (PREF_KEY_BOLETO) before opening this screen: its
 * title, description, value, due date and payment line, which the button copies.
 */
class BarcodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode)
        val store = PreferenceStore(this)
        // When the key is absent, the "{}" default parses to a response with no fields, so every
        // view gets an empty string and the screen still opens.
        val json = store.prefs.getString("PREF_KEY_BOLETO", "{}")
        // The safe calls let a null parse result, response or boleto fall through to the empty
        // strings below.
        val boleto = store.gson.fromJson(json, BoletoResponse::class.java)?.response?.boleto
        findViewById<TextView>(R.id.boletoTitle).text = boleto?.title.orEmpty()
        findViewById<TextView>(R.id.boletoDescription).text = boleto?.description.orEmpty()
        findViewById<TextView>(R.id.boletoValue).text = boleto?.value.orEmpty()
        findViewById<TextView>(R.id.boletoExpiration).text = boleto?.expiration.orEmpty()
        // Read once and captured by the click handler, so the button copies exactly the number on
        // screen, even when that number is empty.
        val number = boleto?.paymentNumber.orEmpty()
        findViewById<TextView>(R.id.boletoNumber).text = number
        findViewById<Button>(R.id.boletoCopy).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip's label reuses the confirmation string; the clip's text is the payment
            // number.
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.boleto_copied), number))
            Toast.makeText(this, getString(R.string.boleto_copied), Toast.LENGTH_SHORT).show()
        }
    }
}
