/*
 * Builds a screen from a stored response read through a freshly built dependency module, filling
 * text views from that response's layout labels and values. It loads a thumbnail from a URL and
 * decodes an inline Base64 image into a bitmap. The action button gets a click listener only when
 * that decoding produces a bitmap. Back navigation opens the main activity before the default back
 * handling runs.
 */
package br.com.renvavex.plataformamobc.ui.activities.obmerix

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import base.BaseActivity
import config.AppConfig
import app.ui.binding.ActivityObmeRixBinding
import app.di.DependencyModule
import com.squareup.picasso.Picasso
import api.callbacks.OptionClickListener
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import obmerix.ObmeRixClickListener

class ObmeRixActivity : BaseActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var binding: ActivityObmeRixBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityObmeRixBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The session provider is set before build(), and the stored response may be null, so
        // every read below goes through safe calls.
        val response =
            DependencyModule().run {
                sessionProvider = AppConfig(this@ObmeRixActivity, false)
                build()
            }.preferenceStore().getObmeRix()

        val layout = response?.response?.obmeRix?.layout

        binding.titleView.text = layout?.backButtonLabel
        binding.titleView.setOnClickListener(ObmeRixClickListener(this, DEFAULT_MODE))

        binding.iconView.text = layout?.title

        val imageUrl = layout?.imgURL.toString()

        // Image loading failures are ignored; the view keeps its current content.
        if (imageUrl.isNotEmpty()) {
            try {
                Picasso.get().load(imageUrl).into(binding.thumbnail)
            } catch (e: Exception) {
            }
        }

        // The thumbnail gets a fixed size of 129 by 44 dp, converted to pixels with the screen
        // density; at density 2.0 this is 258 by 88 px. The later requestLayout makes the changed
        // params take effect.
        binding.thumbnail.layoutParams.run {
            width =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    129f,
                    resources.displayMetrics,
                ).toInt()

            height =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    44f,
                    resources.displayMetrics,
                ).toInt()
        }

        binding.thumbnail.requestLayout()

        binding.innerBinding.text = layout?.subtitle

        // Strip the data URI prefix so only the Base64 payload is decoded.
        val image =
            response?.response?.obmeRix?.qrCodeImage.toString()
                .replace("data:image/png;base64,", "")
                .replace("data:image/jpeg;base64,", "")
                .replace("data:image/jpg;base64,", "")

        // After the known prefixes are removed, anything up to and including the first comma is
        // also dropped. With no comma, indexOf gives -1, so substring(0) keeps the whole string.
        val substringImage =
            image.substring(image.indexOf(",") + 1)

        // Malformed Base64 yields an empty array, which decodeByteArray turns into a null bitmap.
        val bitmapDecoder =
            try {
                Base64.decode(substringImage, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                ByteArray(0)
            }

        // decodeByteArray returns null when the bytes are not a decodable image.
        val downloadImage: Bitmap? =
            BitmapFactory.decodeByteArray(bitmapDecoder, 0, bitmapDecoder.size)

        binding.container.setImageBitmap(downloadImage)

        binding.durationView.text = layout?.description

        binding.timeView.text = layout?.valueLabel

        binding.timeView.text = response?.response?.obmeRix?.value

        binding.statusView.text = layout?.expirationLabel

        binding.badgeView.text = response?.response?.obmeRix?.expiration.toString()

        binding.actionButton.text = layout?.buttonLabel

        // With a null bitmap the button still shows its label but has no listener.
        if (downloadImage != null) {
            binding.actionButton.setOnClickListener(
                OptionClickListener(
                    this,
                    downloadImage,
                    1,
                ),
            )
        }

        binding.subtitleView.text = layout?.paymentHistoryLabel
        // The title view and this view use the same listener type and differ only in the mode
        // passed: 0 for the title, 1 here.
        binding.subtitleView.setOnClickListener(ObmeRixClickListener(this, DEFAULT_MODE + 1))
    }

    override fun onBackPressed() {
        // The main activity is opened first, then the default handling closes this one.
        openActivity(MainActivity::class.java)

        super.onBackPressed()
    }
}
