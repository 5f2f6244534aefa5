/*
 * Receives the boleto request result as a ResponseObserver and routes it to a MultiPresenter.
 * onError puts the bad_connection text into the shared errorRef for the listed network and parsing
 * exceptions, then shows that error. onNext drops responses that carry an erro value and shows
 * server errors. On errorCode 200 without isError, it hands the response to the presenter's view,
 * used as an ItemListener.
 */
package app.buycredits

import android.util.Log
import android.content.Context
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.ResponseObserver
import app.presenter.MultiPresenter
import app.payment2.ItemListener

class BoletoCallback(presenter: MultiPresenter, errorRef: Ref.ObjectRef<ErrorMessage>, context: Context) : ResponseObserver<BoletoResponse>() {
    private val presenter = presenter

    private val errorRef = errorRef

    private val context = context

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // RuntimeException also covers IllegalStateException here. Other throwables keep whatever
        // userMessage errorRef already holds. errorRef.element.message must be non-null.
        if (e is RuntimeException ||
            e is SocketTimeoutException ||
            e is HttpException ||
            e is IllegalStateException ||
            e is ApiException ||
            e is JsonSyntaxException
        ) {
            errorRef.element.message!!.userMessage = context.getString(R.string.bad_connection)
        }

        this.presenter.showError(errorRef.element)
    }

    override fun onNext(o: BoletoResponse) {
        val erro = o.erro
        if (erro != null) {
            // A non-empty erro ends handling with nothing shown.
            if (!erro.isEmpty())
                return
        }

        // A message with code 200 means the request reached the server
        if (o.response != null &&
            o.response?.error != null &&
            o.response?.error?.message != null &&
            o.response?.error?.message?.errorCode == 200
        ) {
            val error = o.response?.error ?: ErrorMessage()
            if (error.isError) {
                this.presenter.showError(error)
                return
            }

            // The presenter's view must be a ItemListener or this cast throws.
            val view = this.presenter.view as ItemListener
            view.setButtonLoading(false)

            val view2 = this.presenter.view as ItemListener

            view2.onBoletoResponse(o)

            return
        }

        // Reached when errorCode is not 200, e.g. 500, or when message is null.
        if (o.response?.error != null) {
            this.presenter.showError(o.response?.error!!)
        }
    }
}
