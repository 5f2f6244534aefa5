/*
 * Shows the status of the bike in the user's first ticket and runs a location tracker while the
 * screen is alive. onCreate gives the presenter its view and context, asks for fine location under
 * request code 101 and starts the tracker when GPS is on. Each onResume builds a TicketListRequest
 * from stored credentials and calls loadTickets, which shows the loading overlay, fetches on an IO
 * thread and delivers on the main thread to showTickets or showError. loadTickets needs
 * attachContext to have run first, because it throws without a context. onDestroy stops the
 * tracker and clears its owner.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat

import base.BaseActivity

import androidx.core.content.ContextCompat

import app.config.UiHelper
import app.config.VehicleTimerHelper

import app.databinding.ActivitySpeedBinding

import app.di.DependencyModule

import app.inject.Providers

import config.AppConfig

import app.prefs.PreferenceStore

import session.PresenterSession

import app.request.TicketListRequest

import app.tickets.ErrorCallbacks

import app.ui.callback.NavigationHost

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

import speed.LocationCallbacks
import speed.LocationTracker
import speed.SpeedLocationListener

// The ticket presenter's context and the bike status request under the names this screen uses.
private fun PresenterSession.attachContext(context: android.content.Context) {
    // loadTickets reads this value back and throws if it is still null, so this must run before
    // any load.
    this.context = context
}

/** The user's tickets (the ridden bike's status): the answer goes to showTickets, an error to showError. */
private fun PresenterSession.loadTickets(request: TicketListRequest) {
    val context = context ?: throw UninitializedPropertyAccessException("context")
    // The presenter's view is assumed to be this screen, and a different view type throws
    // ClassCastException here.
    val screen = view as SpeedActivity
    screen.setLoading(true)
    val service = network.RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
    val params = HashMap<String, String>()
    // The request's params are packed into the map with a checksum entry before the call.
    network.WsParams.putPayload(params, request.params, params, network.WsParams.CHECKSUM_KEY)
    // The call runs on an IO scheduler and its result is switched to the main thread, so the
    // callbacks below may touch views.
    val disposable = network.WsParams.observeOnMain(service.tickets(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
        .subscribe({
            screen.setLoading(false)
            screen.showTickets(it)
        }, {
            // showError hides the loading overlay itself, so the error path needs no separate
            // setLoading(false).
            screen.showError(ErrorMessage().apply { message.userMessage = it.message })
        })
    (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(disposable)
}

class SpeedActivity : BaseActivity(), ErrorCallbacks, NavigationHost, LocationCallbacks {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var ticketPresenter: PresenterSession
    var locationTracker: LocationTracker? = null
    lateinit var binding: ActivitySpeedBinding

    override fun navigateToTickets() {
        finish()
        openActivity(SubTabTicketActivity::class.java)
    }

    override fun showError(error: ErrorMessage) {
        setLoading(false)
        if (hasWindowFocus()) {
            UiHelper.createErrorDialog(this, error).show()
        }
    }

    override fun showTickets(response: TicketsResponse) {
        // The whole response is stored before the views change, even when it holds no tickets.
        appPreferenceHelper.setTicketsResponse(response)

        val mockResponse = response.response

        // Only the first ticket is read; an empty tickets list gives a null status.
        val status =
            mockResponse?.tickets?.firstOrNull()?.status

        binding.titleText.text = status?.bikeNumber.toString()
        // Only bike type 3 shows the battery block. A null status or any other type hides all four
        // battery views.
        if (status?.bikeType == 3) {
            binding.timerText.text = status.batteryPercent.toString()
            binding.timerText.visibility = View.VISIBLE
            binding.arrowImage.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.iconImage.visibility = View.VISIBLE
            // Icon follows the reported battery level
            binding.iconImage.setImageResource(
                when (status.batteryLevel) {
                    0 -> R.drawable.ic_battery_0
                    1 -> R.drawable.ic_battery_1
                    2 -> R.drawable.ic_battery_2
                    3 -> R.drawable.ic_battery_3
                    else -> R.drawable.ic_battery_unknown
                }
            )
        }else{
            binding.timerText.visibility = View.GONE
            binding.arrowImage.visibility = View.GONE
            binding.iconImage.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }
    }

    override fun handleError(error: ErrorMessage) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 101 matches the request made in onCreate. An empty result array, as on a cancelled
        // dialog, gives null and starts nothing.
        if (requestCode == 101 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            try {
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                // Updates start only when GPS is also on. A denied permission or GPS off leaves
                // the tracker as onCreate left it.
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationTracker?.startUpdates(applicationContext)
                    locationTracker?.updateOwner(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.toolbar.loadingOverlay.visibility = View.VISIBLE
        } else {
            binding.toolbar.loadingOverlay.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySpeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Dependency injection
        val component = DependencyModule().also { it.appConfig = AppConfig(this, false) }.build()
        appPreferenceHelper = component.provideNotificationHelper()
        ticketPresenter = Providers.provide(component.ticketPresenterProvider)
        val presenter = component.provideTicketPresenter()
        ticketPresenter = presenter
        // The view and the context are both attached here, before onResume can call loadTickets.
        presenter.attachView(this)
        ticketPresenter.attachContext(this)

        try {
            if (ContextCompat.checkSelfPermission(applicationContext, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The permission request does not block. The tracker below is still created, and
                // onRequestPermissionsResult starts it later once the user answers.
                ActivityCompat.requestPermissions(this, arrayOf(ACCESS_FINE_LOCATION), 101)
            }
            val manager = getSystemService(LOCATION_SERVICE) as LocationManager
            locationTracker = LocationTracker().also {
                it.activity = this
                it.listener = SpeedLocationListener()
            }
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationTracker?.startUpdates(applicationContext)
                locationTracker?.updateOwner(this)
            } else {
                // With GPS off the tracker is stopped at once, and only a later permission grant
                // with GPS on starts it.
                locationTracker?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.backButtonHolder.backButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        try {
            // Stopping may throw. It is caught so that the owner reference is still cleared and
            // the tracker still dropped.
            locationTracker?.stopUpdates()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        locationTracker?.updateOwner(null)
        locationTracker = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The request is rebuilt on each resume, so credentials changed elsewhere are picked up on
        // return.
        val user = appPreferenceHelper.user
        val globalId = user?.globalId.orEmpty()
        val firebaseToken = appPreferenceHelper.firebaseToken
        val imei = appPreferenceHelper.imei
        // An empty user token falls back to the access token, and a non-empty one is used as it
        // is.
        val accessToken = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }
        val ticketsRequestBody =
            TicketListRequest(imei, accessToken, globalId, firebaseToken = firebaseToken)
        try {
            // Offline, no request is sent and a generic error dialog is shown instead.
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                ticketPresenter.loadTickets(ticketsRequestBody)
            } else {
                showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (e: Exception) {
            // Any exception thrown while sending the request is logged and turned into the default
            // error dialog.
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this))
        }
    }
}
