/*
 * Turns an irregularity response into either a view update or an error display, reading its
 * response field. onSuccess needs a null or empty erro list, then checks response.error's message
 * code. A code of 200 with isError false hides loading and passes the response to
 * onIrregularityResponse. Other codes with an error object go to presenter.showError, and a
 * missing response or error object goes through onError, which hands the ErrorMessage from
 * errorRef to handler.showError.
 */
package irregularity

import android.content.Context
import android.util.Log
import app.payment2.MobilePresenter
import observers.ResponseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import kotlin.jvm.internal.Ref

class IrregularityResponseObserver (val presenter: MobilePresenter, val handler: DialogBuilder, val context: Context, val errorRef: Ref.ObjectRef<*>)
  : ResponseObserver<IrregularityResponse?>() {

  override fun onComplete() {}
  override fun onError(e: Throwable) {
    Log.e("LoginModel","Error ",e)
    // A null element stays null, and an element of another type throws ClassCastException.
    val error = errorRef.element as ErrorMessage?
    handler.showError(context, e, error, presenter)
  }

  override fun onSuccess(responseParams: IrregularityResponse?) {
    // A non-empty erro list reports an error through onError, which also turns loading off.
    if (responseParams!!.erro == null || responseParams!!.erro!!.isEmpty()){
      // For example, a null message or null errorCode with an error object present still sends
      // that object to presenter.showError.
      if (responseParams!!.response != null && responseParams!!.response!!.error != null && responseParams!!.response!!.error!!.message != null && responseParams!!.response!!.error!!.message!!.errorCode != null && responseParams!!.response!!.error!!.message!!.errorCode == 200){
        val data = responseParams!!.response?.error ?: ErrorMessage()
        if (data.isError){
          presenter.showError(data)
        }else{
          (presenter.view as IrregularityView).showLoading(false)
          (presenter.view as IrregularityView).onIrregularityResponse(responseParams)
        }
      }else{
        // With no response or no error object, an error is reported through onError.
        if (responseParams!!.response != null && responseParams!!.response!!.error != null){
          presenter.showError(responseParams!!.response!!.error!!)
        }else{
          onError(IllegalStateException("Irregularity response without data"))
        }
      }
    }else{
      onError(IllegalStateException("Irregularity response with errors"))
    }
  }

}
