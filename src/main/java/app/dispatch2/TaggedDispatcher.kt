/*
 * One object serves as a dialog button callback, a task completion listener and a task
 * continuation, with kind choosing which branch runs and target cast to the type that branch
 * expects. A kind paired with a target of another type fails at the cast with a
 * ClassCastException. onComplete saves a finished task's string as a token on a signup or
 * introduction screen. then turns a finished task's Bundle into a string or an IOException.
 * onClick opens a store listing, runs a lambda, or moves a purchase screen toward payment.
 */
package app.dispatch2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog as j_2
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task as k_2
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Shared callback implementation: [kind] selects which callback body runs, [target] is the object it works on.
 */
class TaggedDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    SingleButtonCallback,
    OnCompleteListener<String>,
    Continuation<Any?, Any?>
{
    override fun onComplete(task: k_2<String>) {
        // Kinds other than 17 and 26 do nothing, and a task that failed or was cancelled saves
        // nothing.
        when (kind) {
            17 -> {
                val activity = target as CreateAccountActivity
                if (task.isSuccessful) {
                    activity.appPreferenceHelper.saveToken((task.result as String).toString())
                }
            }
            26 -> {
                val activity = target as IntroductionActivity
                if (task.isSuccessful) {
                    activity.viewModel.saveToken((task.result as String).toString())
                }
            }
        }
    }

    // Reads the completed task's Bundle and returns its registration id or unregistered value.
    @Throws(IOException::class)
    override fun then(task: k_2<Any?>): Any? {
        val task2 = task
        // Outcome is read through the task's public calls: completion state, cancellation,
        // failure and result.
        val result = run {
            // check throws IllegalStateException while the task is still running, so this must
            // only run after completion; cancellation is tested before failure, so a cancelled
            // task always surfaces as CancellationException.
            check(task2.isComplete) { "Task is not yet complete" }
            if (task2.isCanceled) {
                throw CancellationException("Task is already canceled.")
            }
            // An IOException failure is rethrown unchanged so callers keep the original I/O error;
            // any other failure is wrapped in RuntimeExecutionException.
            if (IOException::class.java.isInstance(task2.exception)) {
                throw IOException::class.java.cast(task2.exception)
            }
            val failure = task2.exception
            if (failure != null) {
                throw RuntimeExecutionException(failure)
            }
            task2.result
        }
        // A null result is treated as no response and reported as a service-unavailable
        // IOException.
        val bundle = result as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // Keys are tried in order, so a Bundle holding both registration_id and unregistered
        // returns the registration_id value.
        val string = bundle.getString("registration_id")
        if (string != null) {
            return string
        }
        val string2 = bundle.getString("unregistered")
        if (string2 != null) {
            return string2
        }
        val string3 = bundle.getString("error")
        // The error value RST maps to a separate reset message; any other error text becomes the
        // exception message as it stands.
        if ("RST" == string3) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (string3 != null) {
            throw IOException(string3)
        }
        // Reached only when none of the three keys is present; the whole Bundle is logged with a
        // fresh Throwable for a stack trace before failing as unavailable.
        val stringBuilder = StringBuilder()
        stringBuilder.append("Unexpected response: ")
        stringBuilder.append(bundle)
        Log.w("FirebaseMessaging", stringBuilder.toString(), Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun onClick(dialog: j_2, action: DialogAction) {
        when (kind) {
            3 -> {
                val activity2 = target as Activity
                // If no app handles the market scheme, the fallback opens the same listing as a
                // web page; the dialog is dismissed after either path.
                try {
                    activity2.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.google.android.gms")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    activity2.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")
                        )
                    )
                }
                dialog.dismiss()
            }
            4 -> {
                // The lambda runs before the dialog closes, so it still sees the dialog open.
                val it = target as Function0<*>
                it.invoke()
                dialog.dismiss()
            }
            14 -> {
                val activity = target as ConfirmBuyZaeActivity
                // Payment goes ahead only when sendRequest is true; a selected card, read from the
                // shared companion field, whose security code is dynamic opens the card options
                // instead of paying at once.
                if (activity.vehicle?.parkMessage?.sendRequest!!) {
                    val meta = ConfirmBuyZaeActivity.selectedCard
                    if (meta != null && meta.isSecurityCodeDynamic == true) {
                        activity.openCardOptions()
                    } else {
                        activity.validateAndPay()
                    }
                }
            }
            15 -> {
                val activity = target as ConfirmNewBuyZaeActivity
                if (activity.vehicle?.parkMessage?.sendRequest!!) {
                    activity.validateAndPay()
                }
            }
            else -> {
                // Every kind not matched above lands here, so target must be a
                // ConfirmNewBuyZaeMapActivity; none of the purchase branches dismisses the dialog.
                val function = target as ConfirmNewBuyZaeMapActivity
                if (function.vehicle()?.parkMessage?.sendRequest!!) {
                    function.confirmPurchase()
                }
            }
        }
    }
}
