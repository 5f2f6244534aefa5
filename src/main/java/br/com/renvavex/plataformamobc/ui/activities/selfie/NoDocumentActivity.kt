/*
 * Shows a static layout whose one button is handled by ClickDispatchListener; the activity holds
 * no state, so recreating it loses nothing.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.os.Bundle
import android.view.View
import app.clicks.ClickDispatchListener
import base.BaseActivity
import br.com.renvavex.plataformamobc.R

/**
 * The screen the identity check opens when the user has no document to capture
 * (NoDocumentErrorCallback, with the server's layout under "NO_DOCUMENT"); its button closes it
 * (ClickDispatchListener action 5) and returns to the selfie screen left open underneath.
 */
class NoDocumentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_document)
        // The call throws if the layout lacks this id, since the lookup's result is used without a
        // null check.
        findViewById<View>(R.id.btNoDocumentClose).setOnClickListener(ClickDispatchListener(this, 5))
    }
}
