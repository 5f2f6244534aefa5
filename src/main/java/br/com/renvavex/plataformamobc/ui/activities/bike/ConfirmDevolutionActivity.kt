/*
 * Shows the devolution confirmation layout and has no behaviour beyond setting its content.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.os.Bundle
import base.BaseActivity
import br.com.renvavex.plataformamobc.R

class ConfirmDevolutionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_devolution)
    }
}
