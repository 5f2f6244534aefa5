/*
 * Routes a click on the purchase confirmation screen to one of four behaviours chosen by actionId,
 * reading and driving state owned by the wrapped ConfirmBuyActivity. Actions 0 and 1 open a
 * follow-up screen with a request code and a bundle, and action 2 confirms the purchase and closes
 * the screen. Any other id runs the pay-button logic. That logic first checks that a rate or open
 * rate exists and that the payment code is in exemptCodes, flashing the relevant section if not.
 * It then blocks touch input and dispatches on the class-level payment code to a presenter request
 * or a card flow, with offline and unexpected failures reported through showError.
 */
package app.payment2

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.ContextCompat
import app.config.VehicleTimerHelper
import app.config.RequestCodes
import app.feature.UiCompat
import app.keys.ActionType
import app.keys.PaymentDefaultEnum
import app.keys.PaymentType
import app.util.CommonUtils

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity

import api2.AuthTokens
import requests.CardPaymentRequest
import debit.DebitPaymentRequest
import api.request.PixPaymentRequest

/**
 * actionId is fixed at construction, so every click on an instance takes the same branch.
 */
class ConfirmBuyClickListener(
    private val activity: ConfirmBuyActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Inside with(activity), members such as openScreen, binding, rate, session and the
        // presenters resolve against the activity, and this is the activity wherever a Context is
        // passed.
        with(activity) {
            when (actionId) {
                0 -> {
                    // The bundle carries no extras on this path.
                    val bundle = Bundle()
                    // The === is an identity check against the ActionType constant. A pass
                    // purchase always uses BUY_PASS as the request code; otherwise selectedId is
                    // the request code unless it holds -1, in which case REQUEST_CODE_RATE is
                    // used.
                    if (productType === ActionType.BUY_PASS) {
                        openScreen(RequestCodes.BUY_PASS, bundle, BuyPassActivity::class.java)
                    } else {
                        if (selectedId != -1) {
                            openScreen(selectedId, bundle, BuyPassActivity::class.java)
                        } else {
                            openScreen(RequestCodes.REQUEST_CODE_RATE, bundle, BuyPassActivity::class.java)
                        }
                    }
                }
                1 -> {
                    // The rate objects are not passed, only the card; EXTRA_HAS_OPEN_RATE is true
                    // exactly when openRate is set, and the screen mode and EXTRA_TURN values are
                    // both 1.
                    val bundle = android.os.Bundle().apply {
                        putParcelable(RequestCodes.EXTRA_CREDIT_CARD, creditCard)
                        putInt(RequestCodes.EXTRA_SCREEN_MODE, 1)
                        putBoolean(RequestCodes.EXTRA_HAS_OPEN_RATE, openRate != null)
                        putInt("EXTRA_TURN", 1)
                    }
                    openScreen(RequestCodes.REQUEST_PAYMENT, bundle, TurnCardActivity::class.java)
                }
                2 -> {
                    // confirmPurchase runs before finish(), while the activity's state is still in
                    // place.
                    confirmPurchase()
                    finish()
                }
                else -> {
                    // The order of checks matters: having neither rate nor openRate is tested
                    // first, so the payment-option highlight appears only once a product exists.
                    if (rate == null && openRate == null) {
                        // The animation runs through three keyframes that start and end on the
                        // same colour with R.color.teste in the middle, so the section flashes
                        // once over 1500 ms. this@with is needed because inside apply, this is the
                        // animator rather than the activity.
                        ObjectAnimator.ofInt(
                            binding.clBuy as ConstraintLayout,
                            "backgroundColor",
                            *intArrayOf(-0x1, ContextCompat.getColor(this@with, R.color.teste), -0x1)
                        ).apply {
                            duration = 1500L
                            // ArgbEvaluator blends each colour channel separately; plain integer
                            // interpolation of the packed value would pass through unrelated
                            // colours.
                            setEvaluator(ArgbEvaluator())
                            repeatMode = ValueAnimator.REVERSE
                        }.start()
                    } else if (!exemptCodes.contains(ConfirmBuyActivity.paymentCode)) {
                        ObjectAnimator.ofInt(
                            binding.clOptionPay as ConstraintLayout,
                            "backgroundColor",
                            *intArrayOf(-0x1, ContextCompat.getColor(this@with, R.color.teste), -0x1)
                        ).apply {
                            duration = 1500L
                            setEvaluator(ArgbEvaluator())
                            repeatMode = ValueAnimator.REVERSE
                        }.start()
                    } else {
                        // From here on the window ignores touches, which blocks repeat taps.
                        // Nothing in this listener clears the flag.
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        var paymentAction = PaymentDefaultEnum.DEFAULT

                        // paymentCode and selectedPaymentType are read from ConfirmBuyActivity at
                        // class level, so they hold whatever was last stored there, not state of
                        // this activity instance.
                        when (ConfirmBuyActivity.paymentCode) {
                            "C" -> {
                                // Under code C, only debit sends a request from here; other
                                // selections go to the card flows below.
                                if (ConfirmBuyActivity.selectedPaymentType == PaymentType.DEBIT) {
                                    android.support.v4.media.session.b_2.e(binding.btBuyAssinature, false)
                                    // A missing user yields an empty globalId rather than stopping
                                    // the request.
                                    val user = session.currentUser()
                                    val globalId = user?.globalId.orEmpty()
                                    // The soft keyboard is hidden for the focused view, if there
                                    // is one.
                                    currentFocus?.let { hideKeyboard(it) }

                                    // The try covers building the request and calling the
                                    // presenter, so an exception thrown there is logged and shown
                                    // as the default error.
                                    try {
                                        if (VehicleTimerHelper.isNetworkConnected(this)) {
                                            // These builds send the debit request without the order id.
                                            (if (!(UiCompat.isFirstDirectDebitBuild() || UiCompat.isSecondDirectDebitBuild() || UiCompat.isThirdDirectDebitBuild() || UiCompat.isFourthDirectDebitBuild() || UiCompat.isFifthDirectDebitBuild() || UiCompat.isSixthDirectDebitBuild() || UiCompat.isSeventhDirectDebitBuild())) {
                                                // The email is emailOverride unless that is the
                                                // empty string, otherwise session.email. The product
                                                // token prefers the rate's rateToken and falls back
                                                // to openRate's token, or to an empty string if both
                                                // are null.
                                                debitPresenter.requestProfileUpdate(
                                                    CardPaymentRequest(
                                                        orderId.toString(),
                                                        creditCard?.cardtoken.toString(),
                                                        if (session.emailOverride == "") session.email else session.emailOverride,
                                                        globalId,
                                                        rate?.let { it.rateToken.toString() } ?: openRate?.openRatesToken?.toString() ?: "",
                                                        paymentCode = ConfirmBuyActivity.paymentCode
                                                    )
                                                )
                                            } else {
                                                // Here the token choice tests rate?.rateToken, so a
                                                // rate whose token is null also falls back to
                                                // openRate's token.
                                                debitPresenter.requestProfileRefresh(
                                                    DebitPaymentRequest(
                                                        if (session.emailOverride == "") session.email else session.emailOverride,
                                                        globalId,
                                                        creditCard?.cardtoken.toString(),
                                                        if (rate?.rateToken == null) openRate?.openRatesToken.toString() else rate?.rateToken.toString()
                                                    )
                                                )
                                            })
                                        } else {
                                            // When offline, no request is sent and the generic
                                            // error is shown.
                                            showError(VehicleTimerHelper.createGenericError(this))
                                        }
                                    } catch (e: Exception) {
                                        Log.e("Plataforma", "Error: ", e)
                                        showError(VehicleTimerHelper.createDefaultError(this))
                                    }

                                } else {
                                    // For non-debit C, an open rate always goes to openRateFlow.
                                    // Otherwise, a card whose isSecurityCodeDynamic is explicitly
                                    // false goes to callWithDefaults, while a null card, a null
                                    // flag or a true flag opens the add-card screen.
                                    if (openRate != null) {
                                        openRateFlow()
                                    } else if (creditCard?.isSecurityCodeDynamic != null && !creditCard!!.isSecurityCodeDynamic!!) {
                                        CommonUtils.callWithDefaults(this, "")
                                    } else {
                                        openAddCard()
                                    }
                                }
                            }

                            "D" -> {
                                window.setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                )
                                android.support.v4.media.session.b_2.e(binding.btBuyAssinature, false)
                                val user = session.currentUser()
                                val globalId = user?.globalId.orEmpty()
                                val email = if (session.emailOverride == "") session.email else session.emailOverride
                                // The token follows the debit refresh rule: rateToken when it is
                                // not null, else openRate's token.
                                val token = if (rate?.rateToken == null) openRate?.openRatesToken.toString() else rate?.rateToken.toString()

                                val request = AuthTokens(email, globalId = globalId, productToken =  token)

                                try {
                                    if (VehicleTimerHelper.isNetworkConnected(this)) {
                                        // This listener only sends the request; any result is left
                                        // to boletoPresenter.
                                        boletoPresenter.requestSubscriptionStatus(request)
                                    } else {
                                        showError(VehicleTimerHelper.createGenericError(this))
                                    }
                                } catch (e: Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    showError(VehicleTimerHelper.createDefaultError(this))
                                }
                            }

                            "T" -> {
                                // Code T uses the same card decision as non-debit C, checking
                                // openRate before the card's security-code flag.
                                if (openRate != null) {
                                    openRateFlow()
                                } else if (creditCard?.isSecurityCodeDynamic != null && !creditCard!!.isSecurityCodeDynamic!!) {
                                    CommonUtils.callWithDefaults(this, "")
                                } else {
                                    openAddCard()
                                }
                            }

                            "X" -> {
                                android.support.v4.media.session.b_2.e(binding.btBuyAssinature, false)
                                val user = session.currentUser()
                                val globalId = user?.globalId.orEmpty()
                                // The email or its override is sent as userToken, and productToken
                                // follows the same rate-then-open-rate rule.
                                val pixRequest = PixPaymentRequest(
                                    userToken = if (session.emailOverride == "") session.email else session.emailOverride,
                                    globalId = globalId,
                                    productToken = if (rate?.rateToken == null) openRate?.openRatesToken.toString() else rate?.rateToken.toString()
                                )
                                try {
                                    if (VehicleTimerHelper.isNetworkConnected(this)) {
                                        pixPresenter.requestPixPayment(pixRequest)
                                    } else {
                                        showError(VehicleTimerHelper.createGenericError(this))
                                    }
                                } catch (e: Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    showError(VehicleTimerHelper.createDefaultError(this))
                                }


                            }
                            else -> {
                                // Unknown codes skip the openRate check. Only an explicit false
                                // goes to callWithDefaults; a null card or a null flag compares
                                // unequal to false and opens add card.
                                if (creditCard?.isSecurityCodeDynamic == false) {
                                    CommonUtils.callWithDefaults(
                                        this,
                                        ""
                                    )
                                } else {
                                    openAddCard()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
