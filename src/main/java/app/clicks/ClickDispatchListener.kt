/*
 * Handles clicks for many screens through one listener class, picking the behaviour by the integer
 * action id given at construction. Each branch casts the stored target to the one screen type that
 * id expects and then closes it, goes back, dismisses it, starts another activity or, for two ids,
 * runs a multi-step flow. The private extensions above the class give the identity check and
 * new-password bindings the names those branches use. Every branch returns right after its work,
 * so exactly one branch runs per click.
 */
package app.clicks

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.checkout.ui.PaymentConfirmFragment
import app.checkout.ui.PaymentFragment
import app.config.VehicleTimerHelper
import app.config.RequestCodes
import app.documents.DocumentSelectionFragment
import app.home.pages.CreditCardsFragment
import app.home.pages.TabsFragment
import app.home.pages.WalletFragment2
import app.model.request.PasswordRequest
import app.rate.BuyBikeFragment
import app.tickets.TicketsFragment
import app.ui.callback.CreditCardDetailFragment
import app.ui.callback.MessageDialogFragment
import app.ui.callback.NavigationHost
import app.ui.callback.PasswordEntryFragment
import app.ui.callback.ReportProblemsFragment
import app.ui.callback.VehicleDetailFragment
import app.video.VideoPlayerFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.SendReportProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.NoDocumentActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.button.MaterialButton
import com.ncorti.slidetoact.SlideToActView
import app.ui.binding.AddressFormBinding

// The new-password form's two fields under the names the confirm action uses: the confirmation,
// checked against the password that the password layout holds.
private val AddressFormBinding.passwordField get() = etConfirmPassword
private val AddressFormBinding.passwordLayout get() = tilPassword

// The identity check screen's step, action button and slider under the names action 4 uses.
private val app.databinding.ActivityDorleMexBinding.confirmButton get() = actionButton
private val app.databinding.ActivityDorleMexBinding.slideToConfirm get() = slideToAct
private val DorleMexActivity.currentStep get() = step
private fun DorleMexActivity.handleCaptureStep() = startLivenessCheck()

/**
 * The caller must pair each action id with a target of the matching type, or the cast in that
 * branch throws ClassCastException. Ids 1, 2, 3, 18, 19, negative ids and ids above 28 all reach
 * the else branch, which expects a DetailHistoricBikeActivity.
 */
class ClickDispatchListener(val target: Any, val actionId: Int) : View.OnClickListener {
    // The clicked view is never read; the result depends only on actionId and target.
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                (target as SendReportProblemsActivity).finish()
                return
            }

            4 -> {
                val activity = target as DorleMexActivity
                // Only steps 0, 1 and 2 act; any other step value leaves the screen unchanged.
                when (activity.currentStep) {
                    0 -> {
                        val bundle = Bundle()
                        // The fragment reads the layoutCaf value from its arguments under the key
                        // "LayoutCAF".
                        bundle.putParcelable("LayoutCAF", activity.layoutCaf)
                        // Passing the class with the bundle lets the fragment manager create
                        // DocumentSelectionFragment with the bundle as its arguments, and
                        // addToBackStack lets Back undo the replace.
                        activity.supportFragmentManager.beginTransaction()
                            .replace(2131362201, DocumentSelectionFragment::class.java, bundle)
                            .addToBackStack(null)
                            .commit()
                        (activity.binding.confirmButton as MaterialButton).visibility = View.VISIBLE
                        (activity.binding.slideToConfirm as SlideToActView).visibility = View.GONE
                    }

                    1 -> {
                        // Steps 0 and 1 leave the action button showing and the slider hidden.
                        // Step 2 swaps them, so the slider is the only control shown.
                        activity.handleCaptureStep()
                        (activity.binding.confirmButton as MaterialButton).visibility = View.VISIBLE
                        (activity.binding.slideToConfirm as SlideToActView).visibility = View.GONE
                    }

                    2 -> {
                        (activity.binding.confirmButton as MaterialButton).visibility = View.GONE
                        (activity.binding.slideToConfirm as SlideToActView).visibility = View.VISIBLE
                    }
                }
                return
            }

            5 -> {
                (target as NoDocumentActivity).finish()
                return
            }

            6 -> {
                val activity = target as StatusBlockActivity
                // Bike-sharing flavors use the bikes purchase screen
                val flavor = "caraguatatuba"
                // With the flavor fixed to the literal above, none of the four names match, so
                // ConfirmBuyActivity is started. Its result returns to StatusBlockActivity under
                // RequestCodes.BUY_PASS.
                if (flavor != "bikes" && flavor != "bikesjc" && flavor != "bicicletar" && flavor != "bikesantos") {
                    activity.startActivityForResult(Intent(activity, ConfirmBuyActivity::class.java), RequestCodes.BUY_PASS)
                } else {
                    activity.startActivityForResult(Intent(activity, ConfirmNewBuyBikesActivity::class.java), RequestCodes.BUY_PASS)
                }
                return
            }

            7 -> {
                (target as StreetViewActivity).onBackPressed()
                return
            }

            8 -> {
                val activity = target as RegistrationInstructionsVideoActivity
                // setResult must come before finish so the caller receives the resultCode this
                // activity already holds.
                activity.setResult(activity.resultCode)
                activity.finish()
                return
            }

            9 -> {
                (target as SaldoRenvavexActivity).finish()
                return
            }

            10 -> {
                (target as BrowserActivity).onBackPressed()
                return
            }

            11 -> {
                (target as PaymentFragment).dismiss()
                return
            }

            12 -> {
                (target as PaymentConfirmFragment).dismiss()
                return
            }

            13 -> {
                // Exact match
                val fragment = target as PasswordEntryFragment
                // Compares the confirmation field with the text of the EditText inside the
                // password layout. If that layout has no EditText, the Kotlin toString on null
                // yields "null", and that string is what gets compared.
                if (fragment.binding.passwordField.text.toString() == fragment.binding.passwordLayout.editText?.text.toString()) {
                    val prefs = fragment.appPreferenceHelper
                    // The "{}" default lets Gson parse an empty object when nothing is stored, so
                    // the safe-call chain below yields null instead of failing on a missing key.
                    val jsonStr = prefs.prefs.getString("PREF_KEY_VALIDATE_CODE", "{}")
                    val tokenResponse = prefs.gson.fromJson(jsonStr, ValidateCodeResponse::class.java)
                    // If any link in the chain is null, toString gives the string "null", and that
                    // string is sent as the token.
                    val token = tokenResponse?.response?.layoutEnterPassword?.requestToken.toString()
                    // The password sent is the confirmation text, which the check above has
                    // already matched. If the host activity is not a NewPasswordActivity, the let
                    // block is skipped and nothing is submitted.
                    val newPassword = fragment.binding.passwordField.text.toString()
                    (fragment.activity as? NewPasswordActivity)?.let { act ->
                        try {
                            // When there is no network the presenter is never called; the user
                            // sees the no-connection error instead.
                            if (VehicleTimerHelper.isNetworkConnected(act)) {
                                val passwordRequest = PasswordRequest(token, newPassword)
                                act.presenterNewPassword.submit(passwordRequest)
                            } else {
                                val connectionError = VehicleTimerHelper.noConnectionError(act)
                                act.showError(connectionError)
                            }
                        } catch (ex: Exception) {
                            // Any exception thrown by the network check or the submit is logged
                            // and replaced by the default error shown to the user.
                            Log.e("Plataforma", "Error: ", ex)
                            val error = VehicleTimerHelper.defaultError(act)
                            act.showError(error)
                        }
                    }
                } else {
                    // When the two passwords differ, only this toast is shown and no request is
                    // built.
                    Toast.makeText(fragment.activity, fragment.getString(R.string.error_insert_diferent_passwords), 1).show()
                }
                return
            }

            14 -> {
                (target as CreditCardDetailFragment).dismiss()
                return
            }

            15 -> {
                (target as ReportProblemsFragment).dismiss()
                return
            }

            16 -> {
                (target as VehicleDetailFragment).dismiss()
                return
            }

            17 -> {
                val fragment = target as MessageDialogFragment
                val host = fragment.activity
                // Navigation happens only when the hosting activity implements NavigationHost. The
                // dialog is dismissed either way, and a null dialog makes the dismiss a no-op.
                if (host is NavigationHost) {
                    host.navigateToTickets()
                }
                val dialog = fragment.dialog
                dialog?.dismiss()
                return
            }

            20 -> {
                val fragment = target as BuyBikeFragment
                // Same flavor test as for the block screen, but started without a request code, so
                // no result comes back to the fragment.
                val flavor = "caraguatatuba"
                if (flavor != "bikes" && flavor != "bikesjc" && flavor != "bicicletar" && flavor != "bikesantos") {
                    fragment.startActivity(Intent(fragment.requireContext(), ConfirmBuyActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), ConfirmNewBuyBikesActivity::class.java))
                }
                return
            }

            21 -> {
                val fragment = target as TicketsFragment
                // Same choice as above: with this flavor value, ConfirmBuyActivity is the one
                // started.
                val flavor = "caraguatatuba"
                if (flavor != "bikes" && flavor != "bikesjc" && flavor != "bicicletar" && flavor != "bikesantos") {
                    fragment.startActivity(Intent(fragment.requireContext(), ConfirmBuyActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), ConfirmNewBuyBikesActivity::class.java))
                }
                return
            }

            22 -> {
                (target as VideoPlayerFragment).activity?.finish()
                return
            }

            23 -> {
                val fragment = target as CreditCardsFragment
                // Started for a result with request code 2, so the card registration result comes
                // back to this fragment.
                fragment.startActivityForResult(
                    Intent(
                        fragment.context,
                        RegisterCardActivity::class.java
                    ), 2
                )
                return
            }

            24 -> {
                (target as TabsFragment).activity?.onBackPressed()
                return
            }

            25 -> {
                (target as WalletFragment2).activity?.onBackPressed()
                return
            }

            26 -> {
                (target as SpeedActivity).finish()
                return
            }

            27 -> {
                (target as ZaeRateActivity).finish()
                return
            }

            28 -> {
                (target as ChatBotActivity).finish()
                return
            }

            else -> {
                (target as DetailHistoricBikeActivity).finish()
                return
            }
        }
    }
}
