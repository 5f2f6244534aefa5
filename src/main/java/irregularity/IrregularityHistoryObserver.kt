/*
 * Turns an irregularity history response into either a view update or an error display. onSuccess
 * first needs a null or empty erro list and then reads data.error. Only a message errorCode of 200
 * with isError false makes the view hide loading and receive the response. Other codes go to
 * presenter.showError, and a missing data or error object goes through onError, which passes the
 * ErrorMessage held in errorRef to handler.showError.
 */
package irregularity

import android.content.Context
import android.util.Log
import app.payment2.MobilePresenter
import observers.ResponseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import kotlin.jvm.internal.Ref

class IrregularityHistoryObserver (val presenter: MobilePresenter, val handler: DialogBuilder, val context: Context, val errorRef: Ref.ObjectRef<*>)
  : ResponseObserver<IrregularityHistoryResponse?>() {

  override fun onComplete() {}
  override fun onError(e: Throwable) {
    Log.e("LoginModel","Error ",e)
    // A null element stays null, and an element of any other type throws ClassCastException.
    val error = errorRef.element as ErrorMessage?
    handler.showError(context, e, error, presenter)
  }

  override fun onSuccess(responseParams: IrregularityHistoryResponse?) {
    // A non-empty erro list turns loading off and reports an error through onError.
    if (responseParams!!.erro == null || responseParams!!.erro!!.isEmpty()){
      // For example, errorCode 404 with an error object present falls to the else branch, and that
      // error object goes to presenter.showError.
      if (responseParams!!.data != null && responseParams!!.data!!.error != null && responseParams!!.data!!.error!!.message != null && responseParams!!.data!!.error!!.message!!.errorCode != null && responseParams!!.data!!.error!!.message!!.errorCode == 200){
        val data = responseParams!!.data?.error ?: ErrorMessage()
        if (data.isError){
          presenter.showError(data)
        }else{
          (presenter.view as IrregularityView).showLoading(false)
          (presenter.view as IrregularityView).onIrregularityHistoryResponse(responseParams)
        }
      }else{
        // With no data or no error object, loading is turned off and an error is reported through onError.
        if (responseParams!!.data != null && responseParams!!.data!!.error != null){
          presenter.showError(responseParams!!.data!!.error!!)
        }else{
          onError(IllegalStateException("Irregularity history response without data"))
        }
      }
    }else{
      onError(IllegalStateException("Irregularity history response with errors"))
    }
  }

}
