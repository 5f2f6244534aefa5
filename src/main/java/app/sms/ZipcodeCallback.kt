/*
 * Handles a zipcode lookup result for the address registration screen. A successful lookup fills
 * the address fields of RegisterAddressActivity, which must be the presenter's view. Failures go
 * to the presenter's showError, and onError edits and shows the ErrorMessage held in errorRef.
 */
package app.sms

import android.util.Log
import observers.ResponseObserver
import android.content.Context
import api.ApiException
import retrofit2.HttpException
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class ZipcodeCallback(private val presenter: MultiPresenter, private val errorRef: Ref.ObjectRef<ErrorMessage>, private val context: Context) :
    ResponseObserver<ZipcodeResponse>() {

    override fun onError(e: Throwable) {
        val expection = e
        Log.d("LoginModel", "Error $e")
        // Each listed type, and any other RuntimeException subclass, sets the invalid zipcode text
        // as the user message. Other throwables keep the existing message but are still shown.
        when (expection) {
            is JsonSyntaxException,
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
                -> {
                errorRef.element.message.userMessage = context.getString(R.string.invalid_zipcode)
            }
        }

        presenter.showError(errorRef.element)
    }

    override fun onComplete() {}

    override fun onNext(response: ZipcodeResponse) {
        // A non-empty erro value ends handling here, with nothing shown and loading left as it is.
        if (!response.getErro().isNullOrEmpty()) return

        val errorCode = response.getResponse()?.error?.message?.errorCode
        // Only an error code of 200 leads to the form. Then isError decides between showing the
        // error and filling the fields. Any other code, including null, shows the nested error if
        // present.
        if (errorCode == 200) {
            val err = response.getResponse()?.error ?: ErrorMessage()
            if (err.isError) {
                presenter.showError(err)
            } else {
                val act = presenter.view as RegisterAddressActivity
                act.showLoading(false)
                val binding = act.binding

                binding.address.setText(response.getResponse()?.getAddress()?.address)
                binding.number.setText(response.getResponse()?.getAddress()?.number)
                binding.district.setText(response.getResponse()?.getAddress()?.district)
                binding.city.setText(response.getResponse()?.getAddress()?.city)
                binding.state.setText(response.getResponse()?.getAddress()?.state)
            }
        } else {
            response.getResponse()?.error?.let(presenter::showError)
        }
    }
}
