/*
 * Receives the results of a session request and reports them to the PresenterSession's
 * sessionView. An error becomes a retry message for timeouts and HTTP failures and an empty
 * message otherwise. A value is read as a string map. A "sessioId" key means success, and its map
 * is copied into the application cache. An "erro" key reports a failure only while the shared
 * retry counter is below five.
 */
package app.session4

import observers.BaseObserver
import retrofit2.HttpException
import android.util.Log
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import java.net.SocketTimeoutException
import session.PresenterSession

/**
 * Presenter Session Observer.
 */
class SessionObserver(private val presenter: PresenterSession) : BaseObserver() {
  override fun onComplete() {
    // Nothing to do on completion.
  }

  override fun onError(e: Throwable) {
    Log.d("SessionContract", "Error${e}")
    val error: String = when (e) {
      is SocketTimeoutException,
      is HttpException -> "Por favor tente novamente!"
      else -> ""
    }
    e.printStackTrace()
      presenter.sessionView.handleConnectionFailure(error)
      presenter.sessionView.fetchInfo(false)
  }

  override fun onNext(value: Any) {
    // onNext expects a HashMap; a value of any other type makes this cast throw.
    val map: HashMap<String, String> = value as HashMap<String, String>
    if (map.containsKey("sessioId")) {
        PresenterSession.retries = 0
        PlataformaMobcApplication.cache = HashMap<Any, Any>(map)
        presenter.sessionView.fetchInfo(true)
    } else if (map.containsKey("erro")) {
      // The counter lives on PresenterSession rather than on this observer, so it is shared across
      // observers. Counts 0 through 4 are reported. From 5 on, further "erro" results are ignored
      // until a success resets it to 0.
      if (PresenterSession.retries < 5) {
          PresenterSession.retries++
        Thread.sleep(5000L)
          presenter.sessionView.handleConnectionFailure(map["erro"].toString())
          presenter.sessionView.fetchInfo(false)
      }
    }
  }
}
