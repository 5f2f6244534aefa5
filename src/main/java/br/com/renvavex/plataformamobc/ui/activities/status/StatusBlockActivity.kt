/*
 * Shows a blocking screen filled from the buy-popup layout stored on the user profile: a header
 * image, a title, a description, a button and a footer whose link text is drawn in the accent
 * colour. The main button ends the screen with RESULT_OK. An OK result from the buy-pass or
 * screen-link flows also ends it with RESULT_OK, so the caller learns the block was answered. The
 * up arrow closes it without setting a result.
 */
package br.com.renvavex.plataformamobc.ui.activities.status

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import app.click.ClickDispatcher
import base.BaseActivity
import app.ui.binding.ActivityStatusBlockBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import androidx.core.content.ContextCompat
import app.config.RequestCodes
import app.di.DependencyModule
import app.keys.NoticeType
import com.squareup.picasso.Picasso
import app.prefs.PreferenceStore
import config.AppConfig

class StatusBlockActivity : BaseActivity() {
    private val defaultCode = 0
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: ActivityStatusBlockBinding

    /**
     * The screen closes with RESULT_OK only when a child started under REQUEST_BUY_PASS or
     * REQUEST_SCREEN_LINK returns OK. Any other request code, or a result that is not OK, leaves
     * the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (RequestCodes.REQUEST_BUY_PASS == requestCode)
            {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (requestCode == RequestCodes.REQUEST_SCREEN_LINK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatusBlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A fresh DependencyModule is built for this activity. Its web preference provider must be
        // assigned inside apply, before build(), because the store comes from the built result.
        appPreferenceHelper =   DependencyModule().apply {
            webPreferenceProvider = AppConfig(context = this@StatusBlockActivity, isEmulator = false)
        }.build().appPreferenceHelper()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The code looks in screenLanguages for the entry named BUTTON_BUY_PASS. If that entry has
        // a title, it replaces the activity title; otherwise the default title stays.
        val buttonBuyPass = appPreferenceHelper.screenLanguages
            ?.firstOrNull { (it as ScreenLanguages?)?.name == "BUTTON_BUY_PASS" } as ScreenLanguages?
        val buyPopupScreen = appPreferenceHelper.user?.layout?.buyPopupScreen
        buttonBuyPass?.title?.let {
            title = it
        }

        // The footer text and the link text must both be present, or the !! throws. The text must
        // also contain the <<link>> marker, because pieces 0 and 1 are read by index, and any text
        // after a second marker is dropped. For example, "Tap <<link>> now" with link text "here"
        // becomes "Tap  <font color=#…>here</font>  now".
        @Suppress("DEPRECATION")
        val splitText = buyPopupScreen?.footerText?.text?.split("<<link>>")!!
        // Masking with 0x00FFFFFF drops the alpha byte so the tag gets an RGB colour, e.g.
        // 0xFF2196F3 becomes "#2196f3"; it is padded to six digits, so 0x0000FF gives "#0000ff".
        val preHashColor = ContextCompat.getColor(this, R.color.colorAccent) and (0x00FFFFFF)
        val hexColor = String.format("%06x", preHashColor)
        val color = "#$hexColor"
        val firstPart = splitText[0]
        val highlightText = buyPopupScreen?.footerText?.linkText!!
        val lastPart = splitText[1]
        val generatedVideoDescription = "$firstPart <font color=$color>$highlightText</font> $lastPart"

        // A missing image URL becomes empty, so Picasso is not called and the header keeps its
        // layout default.
        val videoUrl = buyPopupScreen?.imageUrl ?: ""

        binding.ivHeaderImage.let { imageView ->
            if (videoUrl.isNotEmpty()) {
                try {
                    Picasso.get().load(videoUrl).into(imageView)
                } catch (e: Exception) {
                    // Image loading failures are ignored.
                }
            }
        }
        binding.title.text = buyPopupScreen?.title ?: ""
        binding.description.text = buyPopupScreen?.description ?: ""
        binding.button.text = buyPopupScreen?.buttonText ?: ""
        // The assembled markup is parsed here, so the font tag shows as coloured text and not as
        // literal tags.
        binding.footer.text = Html.fromHtml(generatedVideoDescription, Html.FROM_HTML_MODE_COMPACT) ?: ""

        binding.button.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // A tap anywhere on the footer, not only on the highlighted words, passes the popup layout
        // to ClickDispatcher with request code 0.
        binding.footer.setOnClickListener {
            ClickDispatcher.dispatchScreenLink(this, buyPopupScreen, defaultCode)
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
