/*
 * Handles the two buttons of the new-irregularity screen, chosen by kind: kind 0 opens
 * PaymentsActivity for a result, and any other kind starts payment of the current irregularity
 * according to the activity's paymentType. Each payment branch reads the user's globalId and
 * irregularity code from appPreferenceHelper, picks a token, builds a request and hands it to that
 * type's presenter: debit, PIX or general. Every branch checks the network first and catches
 * exceptions. It shows a generic error when offline and a default error when something throws.
 */
package irregularity

import android.content.Intent
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import app.config.RequestCodes
import app.config.createDefaultError
import app.config.createGenericError
import app.config.isNetworkConnected
import app.keys.PaymentType
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import debit.DebitPaymentRequest
import payment.session.PaymentSession
import api.request.PixPaymentRequest

class IrregularityNewClickListener (val activity: IrregularityNewActivity, val kind:Int): View.OnClickListener {
  override fun onClick(view: View?) {
    when(kind) {
      0 ->  {
        val intent = Intent(activity, PaymentsActivity::class.java)
        activity.startActivityForResult(intent, RequestCodes.PAYMENTS_REQUEST_CODE)
      }

      else -> {
        if (activity.paymentType  == PaymentType.DEBIT) {
          val globalId: String = activity.appPreferenceHelper.user?.globalId ?: ""
          // toString on a null chain yields the text "null", so a missing irregularity still
          // produces a non-empty code.
          val irregularityCode = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.code.toString()
          // An empty selectedToken falls back to defaultToken, while the PIX branch uses the
          // userToken and accessToken pair instead.
          val token = if (activity.appPreferenceHelper.selectedToken.equals("")) {
            activity.appPreferenceHelper.defaultToken
          } else {
            activity.appPreferenceHelper.selectedToken
          }
          // The request is kept in activity.resumeInfo and read back with !! just below, where it
          // has just been set.
          activity.resumeInfo = DebitPaymentRequest(token, globalId, activity.selectedPaymentOption?.token ?: "", irregularityCode)

          try {
            if (isNetworkConnected(activity)) {
              activity.debitPresenter.requestProfileRefresh(activity.resumeInfo!!)
            } else {
              activity.showError(createGenericError(activity))
            }
          } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            // Exceptions from the network check or the presenter call land here.
            activity.showError(createDefaultError(activity))
          }
        } else if (activity.paymentType  == PaymentType.PIX) {
          val irregularityCode = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.code.toString()
          b_2.d(activity.binding.btResumeRegularizeNow, false)
          val selectedToken = activity.appPreferenceHelper.userToken
          // Here selectedToken holds userToken, and an empty value falls back to accessToken.
          val token1 = if (selectedToken == "") activity.appPreferenceHelper.accessToken else selectedToken
          val globalId1 = activity.appPreferenceHelper.user?.globalId ?: ""
          val session = PixPaymentRequest(token1, globalId1, irregularityCode)

          try {
            if (isNetworkConnected(activity)) {
              activity.pixPresenter.requestPixPayment(session)
            } else {
              activity.showError(createGenericError(activity))
            }
          } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            activity.showError(createDefaultError(activity))
            // Only the PIX branch turns loading off after an exception.
            activity.showLoading(false)
          }
        } else {
          val irregularityCode = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.code.toString()
          b_2.d(activity.binding.btResumeRegularizeNow, false)
          val globalId: String = activity.appPreferenceHelper.user?.globalId ?: ""
          val token = if (activity.appPreferenceHelper.selectedToken.equals("")) {
            activity.appPreferenceHelper.defaultToken
          } else {
            activity.appPreferenceHelper.selectedToken
          }
          // Any other payment type sends its own code as the payment method.
          val paymentMethod = activity.paymentType.code
          // The selected option's token is empty when no option is chosen.
          val session = PaymentSession(token, globalId, "", activity.selectedPaymentOption?.token ?: "", irregularityCode, "", paymentMethod, "")

          try {
            if (isNetworkConnected(activity)) {
              activity.generalPaymentPresenter.requestNotificationData(session)
            } else {
              activity.showError(createGenericError(activity))
            }
          } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            activity.showError(createDefaultError(activity))
          }
        }
      }

    }
  }
}
