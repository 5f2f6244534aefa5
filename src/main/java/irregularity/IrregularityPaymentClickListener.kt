/*
 * Handles the two buttons of the irregularity screen: kind 0 opens PaymentsActivity for a result,
 * and any other kind acts on the activity's paymentType. Debit and PIX build a request from the
 * user's globalId and a token, check the network and send it to their presenter. They show a
 * generic error when offline and a default error on an exception. Credit card opens
 * PaymentOptionsFragment when the selected option needs a dynamic security code, and every other
 * case calls selectPaymentOption with the irregularity code.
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
import app.ui.callback.PaymentOptionsFragment
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import debit.DebitPaymentRequest
import api.request.PixPaymentRequest

class IrregularityPaymentClickListener (val activity: IrregularityActivity, val kind:Int): View.OnClickListener {
  override fun onClick(view: View?) {
    when(kind) {
      0 ->  {
        val intent = Intent(activity, PaymentsActivity::class.java)
        activity.startActivityForResult(intent, RequestCodes.PAYMENTS_REQUEST_CODE)
      }
      else ->{
        val user = activity.appPreferenceHelper.user

        // toString gives the text "null" when the user or irregularity is missing, and that text
        // is what selectPaymentOption then receives.
        val code = user?.irregularityPopup?.irregularity?.code.toString()
        when(activity.paymentType) {
          PaymentType.DEBIT -> {
            val globalId: String = activity.appPreferenceHelper.user?.globalId ?: ""
            val irregularityCode = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.code.toString()
            // The session token (DebitPaymentRequest sends it as userToken), as the PIX branch.
            val token = if (activity.appPreferenceHelper.userToken.equals("")) {
              // This token choice differs from the debit branch of IrregularityNewClickListener,
              // which uses selectedToken and defaultToken.
              activity.appPreferenceHelper.accessToken
            } else {
              activity.appPreferenceHelper.userToken
            }
            // resumeInfo holds the request on the activity and is read back with !! right after
            // being set.
            activity.resumeInfo = DebitPaymentRequest(token, globalId, activity.selectedPaymentOption?.token ?: "", irregularityCode)

            try {
              if (isNetworkConnected(activity)) {
                activity.debitPresenter.requestProfileRefresh(activity.resumeInfo!!)
              } else {
                activity.showError(createGenericError(activity))
              }
            } catch (e: Exception) {
              Log.e("Plataforma", "Error: ", e)
              activity.showError(createDefaultError(activity))
            }

          }
          PaymentType.PIX -> {
            // Hide the regularize button while the PIX request is running
            b_2.d(activity.binding.btResumeRegularizeNow, false)
            val selectedToken = activity.appPreferenceHelper.userToken
            val token1 = if (selectedToken == "") activity.appPreferenceHelper.accessToken else selectedToken
            val globalId1 = activity.appPreferenceHelper.user?.globalId ?: ""
            // The PIX of all the open irregularities, named by their token as the popup's PIX does.
            val session = PixPaymentRequest(token1, globalId1, user?.irregularityPopup?.irregularity?.irregularityToken.toString())

            try {
              if (isNetworkConnected(activity)) {
                activity.pixPresenter.requestPixPayment(session)
              } else {
                activity.showError(createGenericError(activity))
              }
            } catch (e: Exception) {
              Log.e("Plataforma", "Error: ", e)
              activity.showError(createDefaultError(activity))
              // Loading is turned off only after an exception, and the offline path leaves it as
              // it is.
              activity.showLoading(false)
            }


          }
          PaymentType.CREDITCARD -> {
            val select = activity.selectedPaymentOption
            // A null option does not equal true, so having no selected option leads to
            // selectPaymentOption.
            if (select?.isSecurityCodeDynamic == true) {
              val fm = activity.supportFragmentManager
              val dialog = PaymentOptionsFragment()
              val tag = "isSecurityCodeDynamic"
              dialog.show(fm, tag)
            } else {
              activity.selectPaymentOption(code, "")
            }
          }
          else ->{
            activity.selectPaymentOption(code, "")
          }
        }
      }
    }
  }
}
