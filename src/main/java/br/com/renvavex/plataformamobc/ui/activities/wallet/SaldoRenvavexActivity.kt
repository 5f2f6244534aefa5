/*
 * Builds a fresh DependencyModule once in onCreate, reads the stored user from it, and copies the
 * wallet's two texts into the layout; they are not refreshed while the screen stays open.
 */
package br.com.renvavex.plataformamobc.ui.activities.wallet

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import app.clicks.ClickDispatchListener
import app.di.DependencyModule
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import config.AppConfig

/**
 * The Renvavex wallet balance (home menu option 17): the stored user's walletRenvavex balance text
 * and help; the close button finishes the screen (ClickDispatchListener kind 9).
 */
class SaldoRenvavexActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saldo_renvavex)
        val module = DependencyModule()
        module.appConfig = AppConfig(this, false)
        // Each step is null-safe, so with no stored user or no wallet both texts end up empty
        // instead of failing.
        val wallet = module.build().preferenceStore().user?.walletRenvavex
        findViewById<TextView>(R.id.balanceText).text = wallet?.stringValue ?: ""
        findViewById<TextView>(R.id.helpText).text = wallet?.help ?: ""
        findViewById<ImageButton>(R.id.backButton).setOnClickListener(ClickDispatchListener(this, 9))
    }
}
