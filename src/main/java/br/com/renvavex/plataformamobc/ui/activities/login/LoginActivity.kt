/*
 * Inflates the binding and sets it as the content first, then wires three listeners that each take
 * this activity and a kind number choosing their behaviour. The views must exist before any
 * listener is attached, since each is reached through the binding.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import android.content.Intent
import android.os.Bundle
import api.callbacks.LoginClickListener
import api.callbacks.LoginTaskListener
import app.prefs.PreferenceStore
import app.sms.CheckChangeAction
import app.ui.binding.ActivityLoginBinding
import base.BaseActivity
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The login screen: the password field with its show/hide box (CheckChangeAction kind 5), the
 * buttons of LoginClickListener, and the messaging token saved once known (LoginTaskListener).
 * Logging in goes on in the credentials screen.
 */
class LoginActivity : BaseActivity() {

    lateinit var binding: ActivityLoginBinding

    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A new PreferenceStore is made on each onCreate; the property is lateinit, so reading it
        // before this line throws.
        appPreferenceHelper = PreferenceStore(this)
        binding.toggleView.setOnCheckedChangeListener(CheckChangeAction(this, 5))
        binding.btLogin.setOnClickListener(LoginClickListener(this, 4))
        // The token is asked for on every creation of the screen, and the listener runs when the
        // asynchronous task completes, whether it succeeded or failed.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(LoginTaskListener(this, 0))
    }

    /** Continues the login in the credentials screen. */
    fun attemptLogin() {
        startActivity(Intent(this, LoginCredentialsActivity::class.java))
    }
}
