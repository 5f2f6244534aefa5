/*
 * Hosts one WebView built in code and keeps the state the page's file chooser needs between asking
 * and answering: the pending callback and a possible camera photo path, both assigned outside this
 * class. onActivityResult turns the result into URIs for that callback, and back walks the page
 * history before leaving.
 */
package br.com.renvavex.plataformamobc.ui.activities.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import base.BaseActivity
import webview.FileChooserClient

/**
 * The app's web screen: opens the page at the "url" extra in a WebView, with the "title" extra on
 * the action bar. With "needPermission" it first asks for the camera, which the page's file
 * chooser ([FileChooserClient]) offers beside the gallery; the chosen file comes back under
 * request code 1.
 */
class BrowserActivity : BaseActivity() {

    /**
     * This must be answered once per chooser request; it is cleared after answering, so a later
     * result cannot reach a finished request.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    var photoPath: String? = null

    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)

        val extras = intent.extras
        extras?.getString("title")?.let { setup(it) }
        if (extras?.getBoolean("needPermission", false) == true) {
            // Request code 1 here belongs to the permission request; the page goes on to load at
            // once without waiting for the answer.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = FileChooserClient(this)
        extras?.getString("url")?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the file chooser's request code is handled; any other result leaves the callback
        // pending.
        if (requestCode != 1) return
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            val picked = data?.dataString
            // A picked file's URI wins over the camera photo path; when neither exists, or the
            // result is not OK, the callback receives null, as for a cancelled choice.
            results = when {
                picked != null -> arrayOf(Uri.parse(picked))
                photoPath != null -> arrayOf(Uri.parse(photoPath))
                else -> null
            }
        }
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back navigation moves through the page history first and leaves the screen only when
        // there is no earlier page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        /** The last text that the page handed to the app's JavaScript bridge. */
        @JvmField
        var lastHtmlContent: String? = null
    }
}
