/*
 * Shows a selfie consent screen whose toolbar title, header image, texts and button labels are
 * read from the stored user's layout configuration, then passes accept and deny taps to click
 * listeners tagged 0 and 1. onCreate inflates the binding first and then calls initInject, so the
 * preference store is set before the layout data is read. onActivityResult opens an error dialog
 * when an OK result carries an "error" extra, and the toolbar home item closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import codec.CodecHelper
import config.AppConfig
import app.ui.binding.SelfieBinding
import app.di.DependencyModule
import com.squareup.picasso.Picasso
import app.ui.callbacks.ActivityResultCallback
import irregularity.IrregularityInteractor
import app.ui.callbacks.ViewClickListener
import app.prefs.PreferenceStore
import app.config.RequestCodes
import app.config.UiHelper

class SelfieActivity : BaseActivity() {
    companion object {
        const val ALLOW_BACK_PRESSED = 0
    }

    lateinit var presenter: CodecHelper
    lateinit var appPreferenceHelper: PreferenceStore
    @JvmField
    var extraFlag: Boolean = false
    lateinit var binding: SelfieBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before the layout data is read, because appPreferenceHelper is lateinit
        // and reading it earlier would throw.
        initInject()

        setSupportActionBar(binding.toolbar)

        val layoutData = appPreferenceHelper.user?.selfieCAF?.layoutCAF?.layout_sc1
        // When the extra is present, the flag takes its value and the up arrow is left as is.
        // Without the extra, extraFlag stays false and the up arrow is enabled, which
        // onOptionsItemSelected handles.
        if (intent.hasExtra(RequestCodes.EXTRA_SELFIE_FLAG)) {
            extraFlag = intent.getBooleanExtra(RequestCodes.EXTRA_SELFIE_FLAG, false)
            supportActionBar?.show()
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
        }

        layoutData?.title?.let { title ->
            setTitle(title)
        }
        // A missing configuration or URL becomes an empty string, which skips loading. Exceptions
        // thrown by the load call are caught so the screen still opens.
        val imageUrl = layoutData?.urlImage ?: ""
        val headerImageView = binding.ivHeaderImage
        if (imageUrl.isNotEmpty()) {
            try {
                Picasso.get().load(imageUrl).into(headerImageView)
            } catch (e: Exception) {
                // image loading failures are ignored
            }
        }

        binding.title.text = layoutData?.title ?: ""
        binding.description.text = layoutData?.description ?: ""
        binding.button.text = layoutData?.buttonAccepted ?: ""
        binding.deniedText.text = layoutData?.buttonDenied ?: ""
        // the button is hidden only when the text is present but empty
        binding.button.visibility =
            if (layoutData?.buttonAccepted?.isEmpty() == true) View.GONE else View.VISIBLE

        // Both listeners receive this activity; the accept button passes index 0 and the denied
        // text passes 1.
        binding.button.setOnClickListener(ViewClickListener(0, this))
        binding.deniedText.setOnClickListener(ViewClickListener(1, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with data are checked. Without an "error" extra, let returns null and no
        // dialog is shown; otherwise the callback gets the original request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val errorMessage = data.getParcelableExtra<ErrorMessage>("error")
            errorMessage?.let {
                UiHelper.createOkErrorDialogWithClose(this, it, ActivityResultCallback(requestCode, this))
            }?.show()
        }
    }

    private fun initInject() {
        val dependencyModule = DependencyModule().apply {
            // The session provider is assigned before build so the built module uses it.
            sessionProvider = AppConfig(this@SelfieActivity, false)
        }
        val app = dependencyModule.build()

        app.userGateway
        presenter = CodecHelper(3)
        appPreferenceHelper = app.provideNotificationHelper()

        val interactor = IrregularityInteractor()
        presenter = CodecHelper(3)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home item is handled here; every other item goes to the superclass.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
