/*
 * Drives a one-second countdown for one of four screens and uses mode to pick which owner's views
 * it updates. Each constructor fixes the owner, the mode and the total length: 31 s for a
 * ConfirmBuyZaeActivity, 30 s for a dialog fragment whose mode the caller gives, and a length the
 * caller gives for the SMS registration screen. onTick writes the remaining whole seconds into the
 * owner's timer or footer text. onFinish either re-enables the SMS screen's controls or closes the
 * payment or confirmation screen. The owner is kept as Any and cast on every callback, so mode
 * must match the owner's real type.
 */
package app.sms

import android.os.CountDownTimer
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity
import app.checkout.ui.PaymentConfirmFragment
import app.checkout.ui.PaymentFragment
import com.google.android.material.button.MaterialButton
import app.base.BaseDialogFragment

// The SMS screen's resend controls under the names the countdown uses.
private fun RegisterSmsActivity.disableToolbarItens() = disableResendActions()
private fun RegisterSmsActivity.disableVoiceButtonText() = disableResendText()

class ActivityCountdownTimer :
    CountDownTimer {
    // 0 = RegisterSmsActivity, 1 = PaymentFragment, 2 = PaymentConfirmFragment, otherwise ConfirmBuyZaeActivity
    val mode:Int
    // Typed as Any so that one field can serve every owner type. Each callback casts it back
    // according to mode, so a mismatched owner and mode throw ClassCastException on the first
    // tick.
    val owner:Any

    // Fixed at 31 000 ms in total with 1 000 ms ticks. Mode 3 matches no numbered branch, so both
    // callbacks take their else branches.
    constructor(owner: ConfirmBuyZaeActivity) : super(31000, 1000) {
        this.owner = owner
        mode = 3
    }

    // Runs for 30 000 ms with 1 000 ms ticks. The caller's mode must be 1 for a PaymentFragment or
    // 2 for a PaymentConfirmFragment, because those are the only casts the callbacks apply to a
    // fragment owner.
    constructor(owner: BaseDialogFragment, mode: Int) : super(30000, 1000) {
        this.mode = mode
        this.owner = owner
    }

    // The caller gives the total length. Mode 0 sends both callbacks to the SMS screen branches.
    constructor(owner: RegisterSmsActivity, tmer:Long) : super(tmer, 1000) {
        this.owner = owner
        mode = 0
    }

    // Remaining seconds come from integer division, so whole seconds are truncated and never
    // rounded: 29 999 ms shows as 29.
    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            1 -> {
                with((owner as PaymentFragment).binding) {
                    (timerText as TextView).text = "segundos restantes: ${millisUntilFinished / 1000}"
                }
            }
            0 -> {
                with(owner as RegisterSmsActivity) {
                    // The resend actions are disabled again on every tick, not only once, so
                    // anything that re-enables them during the countdown is undone within about a
                    // second.
                    disableToolbarItens()
                    disableVoiceButtonText()
                    // Stores the remaining milliseconds on the activity after each tick. onFinish
                    // never resets this value, so after the countdown it still holds the last
                    // tick's value rather than 0.
                    counter = millisUntilFinished
                    binding.footerText.text = getString(R.string.resend_security_code, millisUntilFinished / 1000)
                }
            }
            2 -> {
                with((owner as PaymentConfirmFragment).binding) {
                    (timerText as TextView).text = "segundos restantes: ${millisUntilFinished / 1000}"
                }
            }
            else -> {
                // Mode 3 and any other unmatched value end up here. The bare cast smart-casts
                // owner for the next line and throws if the owner is not a ConfirmBuyZaeActivity.
                owner as ConfirmBuyZaeActivity
                owner.binding.timerText.text ="segundos restantes: ${millisUntilFinished / 1000}"
            }
        }

    }

    // Called once when the countdown runs out; cancel() stops it without calling this method.
    override fun onFinish() {
        when (mode) {
            1 -> {
                (owner as PaymentFragment).run {
                    // isAdded skips the timeout when the fragment is no longer attached, so its
                    // views and listener are left alone and the timeout is dropped.
                    if (isAdded) {
                        // Dismisses the timer and then closes the host activity through the
                        // listener, which must be non-null and must be a
                        // ConfirmNewBuyBikesActivity.
                        dismissTimer()
                        (listener!! as ConfirmNewBuyBikesActivity).finish()
                    }
                }
            }
            0 -> {
                with(owner as RegisterSmsActivity) {
                    binding.apply {
                        // Re-enables the error text, the message text and the confirm button that
                        // the countdown kept inactive.
                        errorText.isEnabled = true
                        messageText.isEnabled = true
                        (confirmButton as MaterialButton).isEnabled = true
                        // The colors depend on the build flavor. The first named flavor applies
                        // its own color to the text and the button stroke. The second fills the
                        // button background, uses white button text and uses default_color
                        // elsewhere. Every other flavor uses default_color for the text and the
                        // stroke.
                        when (BuildConfig.FLAVOR) {
                            "santos" -> {
                                errorText.setTextColor(ContextCompat.getColor(
                                    this@with,
                                    R.color.rs_northern_mariner
                                ))
                                messageText.setTextColor(ContextCompat.getColor(
                                    this@with,
                                    R.color.rs_northern_mariner
                                ))
                                (confirmButton as MaterialButton).setTextColor(ContextCompat.getColor(
                                    this@with,
                                    R.color.rs_northern_mariner
                                ))
                                (confirmButton as MaterialButton).setStrokeColorResource(
                                    R.color.rs_northern_mariner
                                )
                            }
                            "zaefozdoiguacu" -> {
                                errorText.setTextColor(ContextCompat.getColor(this@with,br.com.renvavex.plataformamobc.R.color.default_color))
                                messageText.setTextColor(ContextCompat.getColor(this@with,br.com.renvavex.plataformamobc.R.color.default_color))
                                (confirmButton as MaterialButton).apply {
                                    setBackgroundColor(ContextCompat.getColor(context,
                                        br.com.renvavex.plataformamobc.R.color.default_color
                                    ))
                                    strokeColor = ContextCompat.getColorStateList(context,br.com.renvavex.plataformamobc.R.color.default_color)
                                    setTextColor(ContextCompat.getColor(context,br.com.renvavex.plataformamobc.R.color.white))
                                }
                            }
                            else -> {
                                errorText.setTextColor(ContextCompat.getColor(
                                    this@with,
                                    br.com.renvavex.plataformamobc.R.color.default_color
                                ))
                                messageText.setTextColor(ContextCompat.getColor(
                                    this@with,
                                    br.com.renvavex.plataformamobc.R.color.default_color
                                ))
                                (confirmButton as MaterialButton).setTextColor(ContextCompat.getColor(
                                    this@with,
                                    br.com.renvavex.plataformamobc.R.color.default_color
                                ))
                                (confirmButton as MaterialButton).setStrokeColorResource(
                                    br.com.renvavex.plataformamobc.R.color.default_color
                                )
                            }
                        }
                        if (BuildConfig.FLAVOR == "zaefozdoiguacu") {
                            (confirmButton as MaterialButton).setBackgroundColor(ContextCompat.getColor(this@with,br.com.renvavex.plataformamobc.R.color.default_color))
                        }
                        // The footer is set to 0 seconds explicitly, because the last tick can
                        // leave a value above 0 on screen.
                        footerText.text = getString(R.string.resend_security_code, 0)
                    }
                }
            }
            2 -> {
                (owner as PaymentConfirmFragment).run {
                    if (isAdded) {
                        dismissTimer()
                        // Once the timer is dismissed, the timeout is reported to the listener,
                        // which must be non-null here.
                        listener!!.onTimeout()
                    }
                }
            }
            else -> {
                with(owner as ConfirmBuyZaeActivity){
                    // The activity closes only if it has window focus at that moment, for example
                    // not while a dialog covers it. Without focus, this timer does nothing further
                    // and the activity stays open.
                    if (hasWindowFocus()) {
                        Toast.makeText(this, "Excedido o tempo maximo de inatividade", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
    }
}
