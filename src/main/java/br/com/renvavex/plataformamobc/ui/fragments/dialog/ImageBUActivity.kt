/*
 * Shows a screen made only of the toolbar layout, with a back-up title and an up arrow that closes
 * the activity.
 */
package br.com.renvavex.plataformamobc.ui.fragments.dialog

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.R
import app.databinding.ToolbarBinding

class ImageBUActivity : AppCompatActivity() {
    lateinit var binding: ToolbarBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated before setSupportActionBar, because that call reads
        // binding.toolbar.
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // These flags show the up arrow. Tapping it sends android.R.id.home, which is handled
        // below.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        setTitle(R.string.title_back_up)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
