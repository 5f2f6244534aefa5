/*
 * Shows a video popup built from the user's stored videoPopup layout: an image, a description, an
 * accept button and a deny label. Accept passes the layout to ClickDispatcher with request code 1.
 * When that request comes back, or when deny is tapped, the screen finishes with result code 1, so
 * the caller receives the same code on both paths.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.click.ClickDispatcher
import base.BaseActivity
import com.google.android.material.button.MaterialButton
import app.di.DependencyModule
import com.squareup.picasso.Picasso
import app.presenter.MultiPresenter
import config.AppConfig

class RegistrationInstructionsVideoActivity : BaseActivity() {
    private val defaultCode = 0
    /**
     * resultCode serves as the request code for the accept flow and also as the result sent back
     * to the caller.
     */
    val resultCode = 1
    lateinit var binding: MultiPresenter

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        super.onActivityResult(requestCode, result, data)
        // Only the request code is checked, so the screen finishes whatever the child returned.
        if(requestCode == resultCode){
            setResult(resultCode)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiPresenter.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout is read once, at creation. If the user, the popup or the layout is missing,
        // buyPopupVideo is null and the views get null text, which TextView shows as empty.
        val buyPopupVideo = DependencyModule().apply {
            sessionProvider = AppConfig(context = this@RegistrationInstructionsVideoActivity, isEmulator = false)
        }.build().appPreferenceHelper().user?.videoPopup?.layout

        buyPopupVideo.let {

            val imageUrl = it?.urlImage.toString()

            if (!imageUrl.isNullOrEmpty()) {
                (binding.secondaryDependency as ImageView).let { imageView ->
                    try {
                        // Exceptions from Picasso are swallowed, so the text and buttons below are
                        // still filled.
                        Picasso.get().load(imageUrl).into(imageView)
                    } catch (e: Exception) {
                        // Image loading failures are ignored.
                    }
                }
            }
            (binding.interactor as TextView).text = it?.description
            (binding.primaryDependency as MaterialButton).text = it?.buttonAccepted
            (binding.viewOrContext as TextView).text = it?.buttonDenied

            (binding.primaryDependency as MaterialButton).setOnClickListener {
                ClickDispatcher.dispatchScreenLink(this@RegistrationInstructionsVideoActivity, buyPopupVideo, resultCode)
            }
            (binding.viewOrContext as TextView).setOnClickListener {
                setResult(resultCode)
                finish()
            }
        }
    }
}
