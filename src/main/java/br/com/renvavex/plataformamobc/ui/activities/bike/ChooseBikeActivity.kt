/*
 * Lets the user pick a bike position at a station and take or reserve it. onCreate reads the first
 * cached station, fills a paged list of its positions and wires the action button. The button
 * calls showPositionInfo, which builds a message from the cached tickets response and hands it to
 * a CytaDorMarkerCallback that Picasso feeds with an image. Presenter results come back through
 * onTicketsResponse, showError and onValidationError, which restore the button and loading state.
 * updateReserveButton keeps the button in step with the selected position's status.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import app.adapter.BikeAdapter
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.cytador.CytaDorMarkerCallback
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.ui.callback.MessageDialogFragment
import app.ui.callback.NavigationHost
import com.google.android.gms.maps.model.LatLng
import config.AppConfig
import databinding.ActivityChooseBikeBinding
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.config.UiHelper
import com.squareup.picasso.Picasso
import injection.InjectionUtils
import app.keys.BikeStatus
import kotlin.jvm.internal.Ref
import pager.PageChangeCallback
import app.prefs.PreferenceStore
import session.PresenterSession
import ticket.TicketActionListener
import app.tickets.ErrorCallbacks

class ChooseBikeActivity : BaseActivity(), ErrorCallbacks, TicketActionListener,
    NavigationHost {

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Declared as an extension in the companion so it can reach the activity's binding and
         * state. RESERVED, EMPTY and MAINTENANCE_BIKE disable the button, and only RESERVED also
         * swaps its label. Any other status, including a null position, enables it with the take
         * label when stationAction is AVAILABLE and the reserve label otherwise.
         */
        @JvmStatic
        fun ChooseBikeActivity.updateReserveButton() {
            when {
                position?.status == "RESERVED" -> {
                    binding.btRetirarReservar.isEnabled = false
                    b_2.d(binding.btRetirarReservar, false)
                    binding.btRetirarReservar.text = getString(R.string.reserved_bike)
                }
                position?.status == "EMPTY" -> {
                    binding.btRetirarReservar.isEnabled = false
                    b_2.d(binding.btRetirarReservar, false)
                }
                position?.status == "MAINTENANCE_BIKE" -> {
                    binding.btRetirarReservar.isEnabled = false
                    b_2.d(binding.btRetirarReservar, false)
                }
                else -> {
                    binding.btRetirarReservar.isEnabled = true
                    b_2.d(binding.btRetirarReservar, true)
                    binding.btRetirarReservar.text =
                        getString(
                            if (stationAction == BikeStatus.AVAILABLE) {
                                R.string.take_bike
                            } else {
                                R.string.reserve_bike
                            }
                        )
                }
            }
        }
    }

    lateinit var ticketPresenter: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore

    var stationId = ""
    var stationNumber = ""
    var stationName = ""
    var stationLatLng: LatLng? = null
    /**
     * Holds a strong reference to each image callback, because Picasso keeps targets only weakly
     * and would otherwise let them be collected before the image arrives.
     */
    val pendingCallbacks = ArrayList<CytaDorMarkerCallback>()
    var accordingRate = false
    /**
     * The selected position; the action button does nothing while this is null.
     */
    var position: Position? = null
    var ticket: Ticket? = null
    lateinit var binding : ActivityChooseBikeBinding
    /**
     * Defaults to AVAILABLE (take) unless the intent extra overrides it.
     */
    var stationAction: BikeStatus = BikeStatus.AVAILABLE
    var positionList = ArrayList<Position>()
    var message = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseBikeBinding.bind(layoutInflater.inflate(R.layout.activity_choose_bike, null, false))

        setContentView(binding.root)
        val component = DependencyModule().apply {
            sessionProvider = AppConfig(this@ChooseBikeActivity, false)
        }.build()
        appPreferenceHelper = component.provideNotificationHelper()
        ticketPresenter = InjectionUtils.provide(component.ticketPresenterProvider)

        // The presenter obtained here replaces the one from InjectionUtils and is the one bound to
        // this activity as its view and context.
        val presenter = component.provideTicketPresenter()
        ticketPresenter = presenter
        presenter.view = this
        ticketPresenter.context = this

        if (intent.hasExtra("EXTRA_TICKET_TOKEN") && intent.extras != null) {
            intent.extras?.getParcelable<Ticket>("EXTRA_TICKET_TOKEN")?.let {
                ticket = it
            }
        }

        if (intent.hasExtra("EXTRA_ACCORDING_RATE") && intent.extras != null) {
            accordingRate = intent.extras?.getBoolean("EXTRA_ACCORDING_RATE", false) ?: false
        }

        if (intent.hasExtra("RESERVAR_RETIRAR_STATION_BIKE") && intent.extras != null) {
            intent.extras?.getParcelable<BikeStatus>("RESERVAR_RETIRAR_STATION_BIKE")?.let {
                stationAction = it
            }
        }

        // Only the first station of the cached response is used. With an empty list the screen
        // backs out, and with no cached response nothing below is set up.
        appPreferenceHelper.station.response?.let {
            if (it.stations.size > 0) {
                val station = it.stations[DEFAULT_INDEX]

                binding.title.text = station.name
                binding.btRetirarReservar.text = getString(if (stationAction == BikeStatus.AVAILABLE) {
                        R.string.take_bike
                    } else {
                        R.string.reserve_bike
                    })

                stationId = station.numero.toString()
                stationNumber = station.stationId.toString()
                stationName = station.name.toString()
                stationLatLng = if (station.latitude != null && station.longitude != null) LatLng(
                    station.latitude!!, station.longitude!!
                ) else null
                // The `!!` throws if the station has no position list, so the null check further
                // down only ever sees a non-null list and in practice guards the empty case.
                positionList = station.position!!

                binding.pager.registerOnPageChangeCallback(PageChangeCallback(this))

                val positions = station.position

                // ViewPager2's first child is its internal RecyclerView. Keeping one page on each
                // side alive lets neighbouring cards render.
                val recyclerView: RecyclerView = binding.pager.run {
                    offscreenPageLimit = 1
                    getChildAt(0) as RecyclerView
                }

                // The same padding goes on both sides and clipToPadding is off, so the current
                // card is inset and its neighbours show at the edges.
                val offsetPx = recyclerView.resources.getDimensionPixelOffset(R.dimen.pageOffset) +
                        recyclerView.resources.getDimensionPixelOffset(R.dimen.spacing_large)
                recyclerView.setPadding(offsetPx, 0, offsetPx, 0)
                recyclerView.clipToPadding = false

                if (positions != null && positions.size > 0) {
                    binding.pager.adapter = BikeAdapter(this, positions, this)
                    binding.pager.visibility = View.VISIBLE
                } else {
                    val message = resources.getText(R.string.error_station_blank_positions).toString()
                    val errorDialog = ErrorDialog(this).apply {
                        setTitleEnabled()
                        setIconEnabled()
                        title = getText(R.string.error)
                        this.message = message
                        setButtonsVisible()
                        setDefaultButtons()
                        cancelable = false
                        canceledOnTouchOutside = false
                        onDismiss = Runnable { finish() }
                    }
                    errorDialog.show()
                }

            } else onBackPressed()
        }

        binding.header.closeButton.setOnClickListener {
            onBackPressed()
        }

        binding.btRetirarReservar.setOnClickListener {
            position?.let { showPositionInfo(it) }
        }
    }

    /**
     * Requires a non-null cached tickets response and a non-null position field, otherwise the
     * `!!` operators throw. Note that positionNumber comes from the position field while the
     * parameter is what reaches the callback.
     */
    fun showPositionInfo(message: Position) {

        val action = if (stationAction == BikeStatus.AVAILABLE) R.string.take_bike else R.string.reserve_bike
        val actionAsString = getString(action)
        val stringImage: String?
        val stringMessage = Ref.ObjectRef<String>()
        val response = appPreferenceHelper.getTicketsResponse().response
        // Placeholder that stands for the station in the message templates
        val tagBike = if ("caraguatatuba" == "bikes" || "caraguatatuba" == "bicicletar" || "caraguatatuba" == "bikesantos") "<<stationNumber>>" else "<<stationId>>"

        if (response?.hasRule!!) {
            val maxAux = response.distanceMeters ?: 100.0

            // With distanceMeters null the limit is 100.0, so a device 150 m from the station gets
            // the rule image and message, and one 80 m away gets the plain ones.
            if (UiHelper.distanceMeters(PlataformaMobcApplication.location, stationLatLng) > maxAux) {
                stringImage = response.releaseBikeWithRuleImage
                // Example: "<<stationId>> - <<stationName>>, <<positionNumber>>" with stationId
                // "12", name "Centro" and position 3 becomes "12 - Centro, 3". A null template
                // yields an empty message.
                stringMessage.element = (response.messageWithRuleReleaseBike ?: "").replace(tagBike, stationId).replace("<<stationName>>", stationName).replace("<<positionNumber>>", position!!.positionNumber.toString())
            }
            else {
                stringImage = response.releaseBikeImage
                stringMessage.element = (response.messageReleaseBike ?: "").replace(tagBike, stationId).replace("<<stationName>>", stationName).replace("<<positionNumber>>", position!!.positionNumber.toString())
            }
        } else {
            stringImage = response.releaseBikeImage
            stringMessage.element = (response.messageReleaseBike ?: "").replace(tagBike, stationId).replace("<<stationName>>", stationName).replace("<<positionNumber>>", position!!.positionNumber.toString())

        }

        val callback = CytaDorMarkerCallback(this, message, actionAsString, stringMessage)
        pendingCallbacks.add(callback)

        // With no image URL the callback is still stored, but no load is started to trigger it.
        if (stringImage != null) {
            Picasso.get().load(stringImage).into(callback)
        }
    }

    /**
     * Closes this screen before opening the tickets screen, so back does not return here.
     */
    override fun navigateToTickets() {
        finish()
        openActivity(SubTabTicketActivity::class.java)
    }

    /**
     * Re-enables the action button, stops loading, and shows the dialog only while the window has
     * focus.
     */
    override fun showError(error: ErrorMessage) {
        binding.btRetirarReservar.isEnabled = true
        b_2.d(binding.btRetirarReservar, true)
        setLoading(false)
        if (hasWindowFocus()) UiHelper.createErrorDialog(this, error).show()
    }

    override fun onTicketsResponse(response: TicketsResponse) {
        appPreferenceHelper.setTicketsResponse(response)

        // Any earlier dialog with the same tag is removed first, so only one reminder is shown.
        // The reminder text follows the take/reserve mode.
        if (hasWindowFocus()) {
            val transaction = supportFragmentManager.beginTransaction()
            val previous = supportFragmentManager.findFragmentByTag(MessageDialogFragment::class.java.name)

            if (previous != null) transaction.remove(previous)
            transaction.addToBackStack(null)

            val text = getString(
                if (stationAction === BikeStatus.AVAILABLE) R.string.choose_bike_reminder_recovery else R.string.choose_bike_reminder
            )
            val dialogFragment = MessageDialogFragment().apply {
                arguments = Bundle().also { it.putString("", text) }
            }
            dialogFragment.show(transaction, MessageDialogFragment::class.java.name)
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.toolbar.container.visibility = View.VISIBLE
        } else {
            // The loading bar is hidden only while the window has focus, so it can stay visible
            // otherwise.
            if (hasWindowFocus()) {
                binding.toolbar.container.visibility = View.GONE
            }
        }
    }

    /**
     * Handled the same way as showError.
     */
    override fun onValidationError(error: ErrorMessage) {
        binding.btRetirarReservar.isEnabled = true
        b_2.d(binding.btRetirarReservar, true)
        setLoading(false)
        if (hasWindowFocus()) UiHelper.createErrorDialog(this, error).show()
    }
}
