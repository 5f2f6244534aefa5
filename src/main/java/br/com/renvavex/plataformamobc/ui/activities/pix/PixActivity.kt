/*
 * Shows a payment screen built from a JSON response cached in shared preferences. onCreate parses
 * it with Gson, fills the bound views with the layout labels and values, loads a remote image and
 * decodes an inline base64 QR image. Click handlers receive an index plus either the location
 * string or the decoded bitmap. Back navigation sends the user to MainActivity.
 */
package br.com.renvavex.plataformamobc.ui.activities.pix

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import base.BaseActivity
import app.click.ClickDispatcher
import app.click.PixActionListener
import config.AppConfig
import app.ui.binding.ActivityPixBinding
import app.di.DependencyModule
import com.squareup.picasso.Picasso

import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

class PixActivity : BaseActivity() {

    lateinit var binding: ActivityPixBinding

    override fun onBackPressed() {
        // navigateTo runs before super.onBackPressed, so the navigation is requested before the
        // default handling finishes this activity.
        navigateTo(MainActivity::class.java)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val dependencyModule = DependencyModule()
        // The session provider is set on the module before build() is called, so the built graph
        // is created with it in place.
        dependencyModule.sessionProvider = AppConfig(this, false)
        val preferenceStore = dependencyModule.build().preferenceStore()
        // The "{}" default makes a missing key parse to a PixResponse whose fields are all null
        // instead of failing, which is why every later read uses safe calls.
        val json = preferenceStore.prefs.getString("PREF_KEY_PIX", "{}")
        // Gson can return null from fromJson, for example for an empty string, so the result is
        // typed as nullable.
        val response = preferenceStore.gson.fromJson(json, PixResponse::class.java) as PixResponse?
        val pix = response?.response?.pix
        val title = pix?.layout?.backButtonLabel
        (binding.errorText).text = title
        binding.errorText.setOnClickListener(PixActionListener(this, 0))
        val textInput = binding.passwordInput as TextView
        val title1 = pix?.layout?.title
        textInput.text = title1
        val imageUrl = pix?.layout?.imgURL.toString()
        val img: ImageView = binding.ivPix
        if (imageUrl.isNotEmpty()) {
            try {
                Picasso.get().load(imageUrl).into(img)
            } catch (e: Exception) {
                // image loading failures are ignored
            }
        }
        (binding.ivPix).layoutParams.width =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 129F, resources.displayMetrics)
                .toInt()
        (binding.ivPix).layoutParams.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44F, resources.displayMetrics)
                .toInt()
        (binding.ivPix).requestLayout()
        val textInput3 = binding.formBinding as TextView
        val title3 = pix?.layout?.subtitle
        textInput3.text = title3
        // This location string is handed to the submit button's handler below.
        val asmSubLabel = pix?.qrCodeLocation.toString()
        // Known data-URI prefixes are stripped first. The substring then drops everything up to
        // the first comma. With no comma, indexOf gives -1, so substring(0) keeps the whole
        // string.
        val base64Str = pix?.qrCodeImage.toString()
            .replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")
            .replace("data:image/jpg;base64,", "")
        // keep only what follows the first comma, if any
        val decodedBytes = Base64.decode(base64Str.substring(base64Str.indexOf(",") + 1), Base64.DEFAULT)
        // decodeByteArray returns null when the bytes are not a decodable image. logoView is then
        // left without a bitmap.
        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        (binding.logoView as ImageView).setImageBitmap(bitmap)
        val description = pix?.layout?.description
        (binding.iconView).text = description
        val navBar = binding.helpButton as TextView
        val text = pix?.layout?.valueLabel
        navBar.text = text
        val textInput2 = binding.emailInput as TextView
        val tabLabel = pix?.value
        textInput2.text = tabLabel
        val layoutAssm =
            binding.toggleView as TextView
        val title2 = pix?.layout?.expirationLabel
        layoutAssm.text = title2

        (binding.infoView).text = pix?.expiration.toString()

        (binding.submitButton).text = pix?.layout?.copyButtonPixLabel
        (binding.submitButton).setOnClickListener(
            ClickDispatcher(
                0,
                this,
                asmSubLabel
            )
        )
        (binding.cancelButton).text = pix?.layout?.buttonLabel
        // The listener is attached only when decoding succeeded, so ClickDispatcher with index 1
        // always receives a non-null bitmap.
        if (bitmap != null) {
            (binding.cancelButton).setOnClickListener(
                ClickDispatcher(
                    1,
                    this,
                    bitmap
                )
            )
        }
        val footerAssm = binding.footerText
        val paymentHistoryLabel = pix?.layout?.paymentHistoryLabel
        footerAssm.text = paymentHistoryLabel
        // The footer uses PixActionListener index 1, while errorText uses index 0.
        footerAssm.setOnClickListener(PixActionListener(this, 1))
    }
}
