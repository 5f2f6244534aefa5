/*
 * Shows the user's tickets in a pull-to-refresh list and opens the follow-up dialogs for a chosen
 * ticket. onCreateView looks up every required child view, builds the binding and wires both
 * presenters from a fresh DependencyModule component. onResume and the swipe gesture both call
 * loadTickets, which builds a TicketListRequest from stored credentials, or shows an error dialog
 * when offline. onTicketsLoaded saves the response into PreferenceStore and redraws the list from
 * the stored tickets. updateTicketState records the ticket and status that onStationSelected later
 * passes to ChooseBikeActivity. The binding exists only between onCreateView and onDestroyView.
 */
package app.tickets

import app.base.BaseFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import app.adapter.OpenDialogListener
import app.adapter.TravelListAdapter
import app.cytador.CytaDorView
import app.config.VehicleTimerHelper
import app.databinding.LoadingOverlayBinding
import app.di.DependencyModule
import injection.PresenterInjection
import session.SessionFactory
import app.keys.BikeStatus
import app.presenter.MultiPresenter
import app.prefs.PreferenceStore
import app.ui.binding.FragmentTicketsBinding
import app.util.CommonUtils
import views.ViewFinder
import androidx.core.content.ContextCompat
import config.AppConfig
import choice.ChoiceListener
import app.clicks.ClickDispatchListener
import dialogs.DialogButtonListener
import dialogs.DialogDismissListener
import app.request.TicketListRequest
import dialogs.ErrorDialog
import session.PresenterSession
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity

/**
 * Both presenters get this fragment as their view in onCreateView, and results come back through
 * the override callbacks below, which update the binding or show dialogs.
 */
class TicketsFragment : BaseFragment(), OpenDialogListener, ErrorCallbacks, OnRefreshListener, CytaDorView {
    /**
     * Set only in onCreateView; reading it earlier, as loadTickets or the adapter do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var cytaDorPresenter: MultiPresenter
    lateinit var ticketPresenter: PresenterSession
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TravelListAdapter
    /**
     * Stays null until updateTicketState runs, so onStationSelected can put a null ticket extra.
     */
    private var ticket: Ticket? = null
    private var binding: FragmentTicketsBinding? = null
    /**
     * Defaults to AVAILABLE until updateTicketState replaces it; onStationSelected sends whatever
     * value is current.
     */
    private var ticketEnum: BikeStatus = BikeStatus.AVAILABLE
    /**
     * This list is handed to the adapter in onViewCreated.
     */
    val ticketList: ArrayList<Ticket> = ArrayList()
    private var ticketToken: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        val view = inflater.inflate(2131558597, container, false)

        // id of the view currently looked up, reported if it is missing
        var viewId = 2131361938
        // Each lookup runs only when the previous view was found, so the first null ends the chain
        // and falls through to the throw with viewId still naming that view.
        val button = ViewFinder.findChildViewById(view, 2131361938) as Button?
        button?.let {
            // The inflated root must itself be a ConstraintLayout; the non-null cast throws
            // ClassCastException otherwise.
            val newLayout = view as ConstraintLayout
            viewId = 2131362171
            val error = ViewFinder.findChildViewById(view, 2131362171) as ConstraintLayout?
            error?.let {
                viewId = 2131362179
                val loading = ViewFinder.findChildViewById(view, 2131362179) as ConstraintLayout?
                loading?.let {
                    viewId = 2131362524
                    val logo = ViewFinder.findChildViewById(view, 2131362524) as ImageView?
                    logo?.let {
                        viewId = 2131362898
                        val recyclerView = ViewFinder.findChildViewById(view, 2131362898) as RecyclerView?
                        recyclerView?.let {
                            viewId = 2131362942
                            val toolbarView = ViewFinder.findChildViewById(view, 2131362942)
                            toolbarView?.let {
                                // This included view is bound as a LoadingOverlayBinding; its
                                // loadingOverlay is the view that setLoading shows and hides.
                                val toolbarBinding = LoadingOverlayBinding.bind(toolbarView)

                                viewId = 2131363093
                                val swipeRefresh = ViewFinder.findChildViewById(view, 2131363093) as SwipeRefreshLayout?
                                swipeRefresh?.let {
                                    // The binding is created only once all seven pieces were
                                    // found, so every later binding!! refers to complete views.
                                    binding = FragmentTicketsBinding(newLayout, button, error, loading, recyclerView, toolbarBinding, swipeRefresh)

                                    // A new component is built on every view creation, with
                                    // AppConfig given the fragment's current context.
                                    val componentBuilder = DependencyModule()
                                    componentBuilder.sessionProvider = AppConfig(context, false)
                                    val sharedComponent = componentBuilder.build()

                                    appPreferenceHelper = sharedComponent.provideNotificationHelper()
                                    cytaDorPresenter = PresenterInjection.provideStationPresenter(sharedComponent.paymentGateway)
                                    ticketPresenter = SessionFactory.create(sharedComponent.sessionFactory)
                                    ticketPresenter = sharedComponent.provideSlotPresenter()
                                    cytaDorPresenter = sharedComponent.provideHistoryPresenter()
                                    // View and context must be set here because onResume, which
                                    // runs after onCreateView, immediately calls loadTickets on
                                    // ticketPresenter.
                                    ticketPresenter.view = this
                                    ticketPresenter.context = requireActivity()
                                    cytaDorPresenter.view = this
                                    cytaDorPresenter.context = requireContext()

                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the stored id into a readable name for the message; it throws
        // NotFoundException itself if the id is unknown.
        val missingId = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding!! in onTicketsLoaded throws, while setLoading and the delayed
        // spinner runnable use safe calls and skip the work.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Tickets are reloaded on every resume, including each return from an activity started
        // here.
        loadTickets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.button.setOnClickListener(ClickDispatchListener(this, 21))
        binding!!.swipeRefresh.setOnRefreshListener(this)
        recyclerView = binding!!.recyclerView
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        requireContext()
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout unreversed.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), 1, false)
        val context = view.context
        // The adapter also reads appPreferenceHelper, which is already set because onCreateView
        // runs before onViewCreated.
        adapter = TravelListAdapter(ticketList, context, appPreferenceHelper, this)
        recyclerView.adapter = adapter
    }

    /**
     * The swipe gesture reuses the same request; the spinner is turned off two seconds after
     * onTicketsLoaded.
     */
    override fun onRefresh() {
        loadTickets()
    }

    override fun onStationLoaded(station: StationResponse) {
    }

    /**
     * The station is saved first, then ChooseBikeActivity receives the status and ticket that
     * updateTicketState stored last.
     */
    override fun onStationSelected(station: StationResponse) {
        appPreferenceHelper.setStation(station)
        val intent = Intent(context, ChooseBikeActivity::class.java)
        intent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", ticketEnum as Parcelable)
        intent.putExtra("EXTRA_TICKET_TOKEN", ticket as Parcelable?)
        startActivity(intent)
    }

    override fun showError(error: ErrorMessage) {
        // A detached fragment fails here with IllegalArgumentException before any dialog is built.
        val context = activity ?: throw IllegalArgumentException("The context cannot be null.")
        val requiredContext = requireContext()

        val icon = ContextCompat.getDrawable(requiredContext, 2131231000)
        val errorTitle = error.message.userTitle
        val errorDescription = error.message.userMessage

        // The dialog is reset and given defaults before its icon, title and message are set, then
        // its buttons and layout are set up.
        val dialog = ErrorDialog(context)
        dialog.reset()
        dialog.applyDefaults()

        dialog.icon = icon
        dialog.title = errorTitle
        dialog.message = errorDescription

        dialog.setupButtons()
        dialog.setupLayout()

        // With both flags false, neither an outside touch nor the back key closes the dialog.
        dialog.cancelableOnTouchOutside = false
        dialog.cancelableOnBack = false
        dialog.show()
    }

    /**
     * Tickets and user are saved only when the response has them, so a response without tickets
     * redraws the previously stored list.
     */
    override fun onTicketsLoaded(cards: TicketsResponse) {
        cards.response?.tickets?.let {
            appPreferenceHelper.setTickets(it)
        }
        cards.response?.user?.let {
            appPreferenceHelper.setUser(it)
        }

        val allTickets = appPreferenceHelper.tickets

        // The old rows are cleared first so that they disappear in both branches below.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        // A null or empty stored list hides the list layout and shows the empty layout instead.
        if (allTickets == null || allTickets.size <= 0) {
            binding!!.listLayout.visibility = View.GONE
            binding!!.emptyLayout.visibility = View.VISIBLE
        } else {
            binding!!.emptyLayout.visibility = View.GONE
            binding!!.listLayout.visibility = View.VISIBLE
            // Cast so that the adapter's items can be refilled in place before the second notify.
            val items = adapter.items as ArrayList<Any?>
            items.clear()
            items.addAll(allTickets)
            adapter.notifyDataSetChanged()
        }
        // Two seconds later the refresh spinner stops while the fragment is still added (the SDK's
        // runnable kind 4, com.jallelor.sdk.cameray.TaskRunner, does this; it is out of the build).
        Handler().postDelayed({ if (isAdded) binding?.swipeRefresh?.isRefreshing = false }, 2000)
    }

    /**
     * Shows or hides the loadingOverlay inside the included overlay binding.
     */
    override fun setLoading(isLoading: Boolean) {
        // Ignored when the fragment is not attached or its binding is already null.
        if (isAdded) {
            if (isLoading) {
                val overlay = binding?.toolbarBinding?.loadingOverlay
                overlay?.visibility = View.VISIBLE
            } else {
                val overlay = binding?.toolbarBinding?.loadingOverlay
                overlay?.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the same non-cancellable dialog as showError, using the message's userTitle and
     * userMessage.
     */
    override fun showFailure(error: ErrorMessage) {
        val context = activity ?: throw IllegalArgumentException("The context cannot be null.")
        val requiredContext = requireContext()

        val icon = ContextCompat.getDrawable(requiredContext, 2131231000)
        val errorTitle = error.message.userTitle
        val errorDescription = error.message.userMessage

        val dialog = ErrorDialog(context)
        dialog.reset()
        dialog.applyDefaults()

        dialog.icon = icon
        dialog.title = errorTitle
        dialog.message = errorDescription

        dialog.setupButtons()
        dialog.setupLayout()

        dialog.cancelableOnTouchOutside = false
        dialog.cancelableOnBack = false
        dialog.show()
    }

    /**
     * Sends the ticket list request through ticketPresenter with the stored imei, token, user id
     * and firebase token.
     */
    fun loadTickets() {
        val user = appPreferenceHelper.user
        // Without a stored user, the request carries an empty user id.
        val userId = user?.globalId ?: ""

        val firebaseToken = appPreferenceHelper.firebaseToken
        val imei = appPreferenceHelper.imei
        // Falls back to accessToken only when the stored userToken equals "", so a non-empty
        // userToken always wins.
        val userToken = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }

        val cardListRequest = TicketListRequest(imei, userToken, userId, firebaseToken)

        try {
            // While offline no request is sent and only the generic error dialog appears.
            if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                ticketPresenter.requestTickets(cardListRequest)
            } else {
                showError(VehicleTimerHelper.createGenericError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(requireContext()))
        }
    }

    /**
     * Builds the two-button dialog shown for AVAILABLE and RESERVED tickets; its positive button
     * runs a ChoiceListener bound to this fragment.
     */
    fun showTicketDialog() {
        val items = arrayOf("")
        val source = requireContext()
        val dialog = ErrorDialog(source)

        dialog.title = getString(2131952484)
        dialog.message = getString(2131951876)
        dialog.buttonCount = 2

        val positiveListener = ChoiceListener(9, items, this)
        dialog.positiveListener = positiveListener

        dialog.positiveText = ""
        dialog.negativeText = ""
        dialog.cancelable = true

        dialog.positiveColor = ContextCompat.getColor(requireContext(), 2131099730)
        dialog.positiveColorEnabled = true
        dialog.iconTint = ContextCompat.getColor(requireContext(), 2131099730)

        val positiveColor = ContextCompat.getColor(requireContext(), 2131099730)
        dialog.positiveBackground = CommonUtils.createDefaultColorStateList(source, positiveColor)
        dialog.positiveBackgroundEnabled = true

        val negativeColor = ContextCompat.getColor(requireContext(), 2131099730)
        dialog.negativeBackground = CommonUtils.createDefaultColorStateList(source, negativeColor)
        dialog.negativeBackgroundEnabled = true

        dialog.cancelText = getString(2131951746)
        // The dialog is shown only while the fragment is attached; otherwise it is built and then
        // dropped.
        if (isAdded) {
            val icon = ContextCompat.getDrawable(requireContext(), 2131231278)
            // The icon is set only when the drawable resolves to a non-null value.
            if (icon != null) {
                dialog.icon = icon
            }
            dialog.show()
        }
    }

    /**
     * Saves the ticket and status for onStationSelected, then picks a dialog by status: AVAILABLE
     * and RESERVED open showTicketDialog, RESERVED_CANCEL opens a confirmation AlertDialog, and
     * any other status only records the state.
     */
    fun updateTicketState(ticket: Ticket, ticketEnum: BikeStatus) {
        this.ticketEnum = ticketEnum
        this.ticket = ticket

        if (ticketEnum == BikeStatus.AVAILABLE) {
            showTicketDialog()
        } else if (ticketEnum == BikeStatus.RESERVED) {
            showTicketDialog()
        } else if (ticketEnum != BikeStatus.PROBLEMS_LIST && ticketEnum == BikeStatus.RESERVED_CANCEL) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())

            builder.setTitle(getString(2131952383))
            builder.setMessage(getString(2131951852))

            val negativeText: CharSequence = getText(2131952265)
            // The negative button uses a dismiss listener, and the positive one dispatches back to
            // this fragment.
            val negativeListener = DialogDismissListener(8)
            builder.setNegativeButton(negativeText, negativeListener)

            val positiveText: CharSequence = getString(2131952622)
            val positiveListener = DialogButtonListener(this, 5)
            builder.setPositiveButton(positiveText, positiveListener)

            // The confirmation is shown only while the fragment is attached.
            if (isAdded) {
                builder.show()
            }
        }
    }
}
