/*
 * Starts a request that loads data for one WelroFen record when invoked, drawing the CPF, user id,
 * presenter and view from the list activity. It builds a session from the CPF, the user id and the
 * record id, checks connectivity, turns on loading, signs the request map, and subscribes a
 * WelroFenImportObserver on the main thread, which passes the outcome to
 * WelroFenInteractor.handleResponse or handleError. Without a connection it only shows a
 * connection error and sends nothing.
 */
package welrofen

import android.content.Context
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.WelroFen
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import network.RetrofitBuilder
import network.WsParams
import app.config.VehicleTimerHelper
import kotlin.jvm.internal.Ref
import schedulers.SchedulerProvider
import app.session.WelroFenApi
import app.session.TokenSession

class ImportWelroFenAction(val welroFen: WelroFen, val activity: ListWelroFenActivity) : () -> Unit{

    override fun invoke() {
        // A record with a null id does nothing: no loading state, no request and no error.
        welroFen.id?.let { id ->
            val userId = activity.appPreferenceHelper.user?.globalId ?: ""
            // A typed CPF wins; when cpfInput is empty, the CPF saved in preferences is used.
            val cpf = if(activity.presenter.cpfInput == "") {
                activity.appPreferenceHelper.cpf
            } else {
                activity.presenter.cpfInput
            }
            val tokenSession = TokenSession(cpf, userId, id)

            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                val presenter = activity.presenter
                (presenter.view as RegisterWelroFenView).setLoading(true)
                val interactor = (presenter.interactor as WelroFenInteractor)

                val context = presenter.context as Context

                // Mutable holder handed to the observer, which reads its element on failure; it
                // starts as the alert error from VehicleTimerHelper.
                val error = Ref.ObjectRef<ErrorMessage>()
                error.element = VehicleTimerHelper.createAlertError()

                val builder = RetrofitBuilder(context, 24)
                val api = builder.getService(WelroFenApi::class.java)

                val map = HashMap<String, String>()
                WsParams.addParam("ws79", map)
                // Called after addParam, so the map already holds the ws79 parameter when it is
                // passed to addChecksum.
                WsParams.addChecksum(map, tokenSession.map, map, "checksum")

                val observable = api
                    .fetchWelroFen(map)
                    .observeOn(SchedulerProvider.getMainThread())

                val observer = WelroFenImportObserver(context, error, presenter, interactor)

                observable.subscribeWith(observer)
                // Registering the observer with the presenter's composite lets the presenter
                // dispose of this subscription along with its others.
                presenter.compositeDisposable.add(observer)
            } else {
                val errorMessage = ErrorMessage()
                errorMessage.message.userMessage =
                    activity.getString(R.string.welrofen_error_connection)
                activity.showError(errorMessage)
            }

        }
    }
}
