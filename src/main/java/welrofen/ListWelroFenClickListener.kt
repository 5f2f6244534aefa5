/*
 * Handles clicks on the WelroFen list screen, with the action code fixed when the listener is
 * created. Code 0 opens the card URL in BrowserActivity and code 1 goes back. Every other code
 * either starts an import request or opens the registration screen, depending on the activity's
 * cardAction. The import path follows the same steps as ImportWelroFenAction but signs a
 * UserProfile instead of a per-record session. It reports through WelroFenImportResponseObserver,
 * which shows imported billets on success.
 */
package welrofen

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.welrofen.RegisterWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import network.RetrofitBuilder
import network.WsParams
import app.config.VehicleTimerHelper
import kotlin.jvm.internal.Ref
import schedulers.SchedulerProvider
import app.session.WelroFenApi
import app.session.UserProfile

class ListWelroFenClickListener(val activity: ListWelroFenActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Example: a listener built with 5, or any value other than 0 or 1, falls to the else
        // branch.
        when(action) {
            Companion.CARD_ILLUSTRATIVO_CLICK -> {
                val bundle = Bundle()
                bundle.putString("url", activity.cardUrl)
                activity.openActivity(bundle, BrowserActivity::class.java)
            }
            Companion.BACK_BUTTON_CLICK -> {
                activity.onBackPressed()
            }
            else -> {
                // An exact, case-sensitive match: only the value IMPORT triggers the network call,
                // and any other value opens the registration form.
                if(activity.cardAction == "IMPORT") {

                    val userId = activity.appPreferenceHelper.user?.globalId ?: ""
                    val cpf = if(activity.presenter.cpfInput == "") {
                        activity.appPreferenceHelper.cpf
                    } else {
                        activity.presenter.cpfInput
                    }
                    // The two empty strings fill the remaining profile fields; only the CPF and
                    // the user id come from the user.
                    val userProfile = UserProfile(cpf, userId, "", "")


                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    // activeNetworkInfo is null when no network is active, so the null check must
                    // come before isConnected is read.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        val presenter = activity.presenter
                        (presenter.view as RegisterWelroFenView).setLoading(true)
                        val interactor = (presenter.interactor as WelroFenInteractor)

                        val context = presenter.context as Context

                        val error = Ref.ObjectRef<ErrorMessage>()
                        error.element = VehicleTimerHelper.createAlertError()

                        val builder = RetrofitBuilder(context, 24)
                        val api = builder.getService(WelroFenApi::class.java)

                        val map = HashMap<String, String>()
                        // ws80 selects the import lookup; ImportWelroFenAction sends ws79 to the
                        // same endpoint.
                        WsParams.addParam("ws80", map)
                        WsParams.addChecksum(map, userProfile.map, map, "checksum")

                        val observable = api
                            .fetchWelroFen(map)
                            .observeOn(SchedulerProvider.getMainThread())

                        // Unlike WelroFenImportObserver, this observer calls
                        // showImportedCardBillets on success.
                        val observer = WelroFenImportResponseObserver(context, error, presenter, interactor)

                        observable.subscribeWith(observer)
                        presenter.compositeDisposable.add(observer)
                    } else {
                        val errorMessage = ErrorMessage()
                        errorMessage.message.userMessage =
                            activity.getString(R.string.welrofen_error_connection)
                        activity.showError(errorMessage)
                    }

                } else {
                    // Passes the list screen's card image URL, description and button text, plus
                    // the header title, as extras keyed imageUrl, textCardExample, textButtonAdd
                    // and title.
                    val intent = Intent(activity, RegisterWelroFenActivity::class.java)
                    intent.putExtra("imageUrl", activity.cardUrl)
                    intent.putExtra("textCardExample", activity.cardDescription)
                    intent.putExtra("textButtonAdd", activity.newCardButtonText)
                    intent.putExtra("title", activity.getString(R.string.register_welrofen_header_title))
                    activity.startActivity(intent)
                }
            }
        }
    }

    companion object {
        /**
         * Codes 0 and 1 are taken; any other value passed as action means the main card button.
         */
        const val CARD_ILLUSTRATIVO_CLICK = 0
        const val BACK_BUTTON_CLICK = 1
    }
}
