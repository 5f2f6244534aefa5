/*
 * Runs the vehicle registration form. The user picks a vehicle type from a horizontal list, picks
 * a national or international plate and types the plate. The button, or the keyboard's done
 * action, then builds a VehicleRequest2 and sends it through the registerVehicle extension on the
 * presenter session. That extension reports back through the CallbackListener methods setLoading,
 * onVehicleSuccess and onError. onCreateView must wire the preferences, the presenter, its view
 * and its context before any request is sent; onViewCreated attaches listeners and filters;
 * onDestroyView clears the subscriptions and releases the binding.
 */
package app.login

import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VehicleAdapter
import app.adapter.VehicleTypeListener
import app.config.HistoryViewModel
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.di.DependencyModule
import app.feature.UiCompat
import app.prefs.PreferenceStore
import app.ui.binding.LoginVehicleFormBinding
import app.base.BaseFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.VehicleType
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import androidx.core.content.ContextCompat
import dialogs.ErrorDialog
import session.PresenterSession
import requests.VehicleRequest2
import config.AppConfig
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import network.WsParams
import vehicleapi.VehicleService

// The settings, and the vehicle presenter's view and context, under the setter names this form uses.
private fun DependencyModule.setSessionProvider(config: AppConfig?) {
    // onCreateView calls this before build(), so the component is built with this AppConfig.
    sessionProvider = config
}

/**
 * registerVehicle later casts this value to CallbackListener, so it must implement that interface;
 * the fragment passes itself.
 */
private fun PresenterSession.setView(view: Any?) {
    this.view = view
}

/**
 * registerVehicle throws UninitializedPropertyAccessException while this is still null, so it must
 * be set before the first request.
 */
private fun PresenterSession.setContext(context: android.content.Context?) {
    this.context = context
}

/**
 * Sends the new vehicle (ws15 with plate, type, isBrazilPlate and the user's token/globalid) and
 * hands the answer, or the error, to the form; the request goes into the presenter's bag.
 */
private fun PresenterSession.registerVehicle(request: VehicleRequest2) {
    val context = context ?: throw UninitializedPropertyAccessException("context")
    // Throws ClassCastException if the stored view is not a CallbackListener.
    val screen = view as CallbackListener
    screen.setLoading(true)
    val service = RetrofitBuilder(context, 24).retrofit().create(VehicleService::class.java)
    val params = HashMap<String, String>()
    WsParams.putCode("ws15", params)
    // The request map is written into the same params map that already carries the ws15 code, and
    // that single map is what callWs15 sends.
    WsParams.putPayload(params, request.map, params, WsParams.CHECKSUM_KEY)
    // The call is subscribed on the io scheduler and passed through WsParams.observeOnMain before
    // either callback touches the view.
    val disposable = WsParams.observeOnMain(service.callWs15(params).subscribeOn(Schedulers.io()), "observeOn(...)")
        .subscribe({ response ->
            screen.setLoading(false)
            // A reply whose error flag is true goes to onError even though the call itself
            // succeeded; a reply with no response or no error object counts as success.
            val error = response.getResponse()?.error
            if (error?.isError == true) screen.onError(error) else screen.onVehicleSuccess(response)
        }, {
            screen.setLoading(false)
            // Transport or parsing failures are wrapped in a fresh ErrorMessage whose userMessage
            // is the throwable's message, which may be null.
            screen.onError(ErrorMessage().apply { message.userMessage = it.message })
        })
    (disposables as CompositeDisposable?)?.add(disposable)
}

/**
 * Receives registration results as a CallbackListener and handles the keyboard's done action as an
 * OnEditorActionListener.
 */
class VehiclePlateFragment : BaseFragment(), CallbackListener, VehicleTypeListener,
    TextView.OnEditorActionListener {

    var _binding: LoginVehicleFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    lateinit var presenter: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore
    var errorDialog: ErrorDialog? = null
    var vehicleType: VehicleType? = null
    var mainActivity: MainActivity? = null

    var adapter: VehicleAdapter? = null

    /**
     * Read only by updateButtonState: true applies the compact style with false, and false applies
     * it with true.
     */
    val enabled = AtomicBoolean(false)
    /**
     * Holds the last request that was built and is reset to null after a successful registration.
     */
    var vehicleRequest: VehicleRequest2? = null
    /**
     * The two origin buttons change this; the default of true matches the national button being
     * styled as selected.
     */
    var isBrazilPlate: Boolean = true
    var plate: String = ""

    /**
     * Stores the returned vehicles, clears all three plate fields, resets the shared history query
     * and goes to the home destination.
     */
    override fun onVehicleSuccess(vehicleResponse: VehicleResponse) {
        vehicleResponse.getResponse()?.let {
            appPreferenceHelper.setVehicles(it.getVehicles())
        }
        vehicleRequest = null

        binding.editTextPlacaLetras.text?.clear()
        binding.editTextPlacaNumeros.text?.clear()
        binding.editTextPlacaCompleta.text?.clear()

        // The view model is scoped to the activity, so setting the query to "" affects every
        // screen in that activity that observes it.
        val historyViewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        historyViewModel.queryState.setValue("")

        mainActivity?.navigateTo(R.id.nav_home_fragment)
    }

    override fun onError(error: ErrorMessage) {

        val button = binding.btNewVehicle
        // Before the dialog opens, the button is switched to its compact style with the flag set
        // to true.
        UiHelper.applyButtonStyleCompact(requireContext(), button, true)

        errorDialog = UiHelper.createErrorDialog(requireActivity(), error)

        // Results can arrive after the fragment has left its activity, so the dialog is shown only
        // while it is still added.
        if (isAdded) {
            errorDialog?.show()
        }
        binding.btNewVehicle.text = getString(R.string.login_vehicle_next_label)
    }


    override fun setLoading(loading: Boolean) {
        if (isAdded) {
            if (loading) {
                binding.progressBar.visibility = View.VISIBLE
                binding.btNewVehicle.text = ""
            } else {
                val button = binding.btNewVehicle
                UiHelper.applyButtonStyle(requireContext(), button, false)
                binding.progressBar.visibility = View.GONE
            }
            binding.btNewVehicle.text = getString(R.string.login_vehicle_next_label)
        }
    }

    /**
     * Does nothing while vehicleType is null. Example: plate "ABC1234", national, an empty
     * userToken and an accessToken "xyz" give isBrazilPlate "true" and userToken "xyz".
     */
    fun sendVehicleRequest() {
        if (vehicleType != null) {

            val button = binding.btNewVehicle
            UiHelper.applyButtonStyleCompact(requireContext(), button, false)
            val user = appPreferenceHelper.user
            // With no stored user, globalid is sent as "".
            val globalId = user?.globalId.orEmpty()

            val map = mapOf(
                "plate" to plate,
                "isBrazilPlate" to isBrazilPlate.toString(),
                "type" to vehicleType?.type.toString(),
                "userToken" to if (appPreferenceHelper.userToken == "") {
                    appPreferenceHelper.accessToken
                } else {
                    appPreferenceHelper.userToken
                },
                "globalid" to globalId
            )

            vehicleRequest = VehicleRequest2(map)

            try {
                // When offline, no request is sent and a generic error is shown instead.
                if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                    vehicleRequest?.let { presenter.registerVehicle(it) }
                } else {
                    onError(VehicleTimerHelper.createGenericError(requireContext()))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                onError(VehicleTimerHelper.createDefaultError(requireContext()))
            }
        }
    }

    fun updateButtonState() {
        binding.editTextPlacaLetras.text.toString()

        if (enabled.get()) {
            UiHelper.applyButtonStyleCompact(requireContext(), binding.btNewVehicle, false)
        } else {
            UiHelper.applyButtonStyleCompact(requireContext(), binding.btNewVehicle, true)
        }
    }

    /**
     * Selected buttons get a primary blue background and unselected ones inactive gray; the text
     * is white in both states.
     */
    fun styleButton(button: Button, isSelected: Boolean) {
        if (isSelected) {
            button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_primary))
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_inactive))
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val dependencies = DependencyModule()
        dependencies.setSessionProvider(AppConfig(getContext(), false))
        val component = dependencies.build()
        // The preference store comes from the component, so the setSessionProvider call above must
        // come first.
        appPreferenceHelper = component.provideNotificationHelper()

        presenter = PresenterSession(27, false)
        presenter.disposables = CompositeDisposable()
        presenter = component.provideFleetController()

        _binding = LoginVehicleFormBinding.bind(layoutInflater.inflate(R.layout.login_form,  viewGroup, false))

        // The adapter exists only when the stored info carries vehicle types; otherwise it stays
        // null and the list shows nothing.
        appPreferenceHelper.currentInfo?.response?.vehicleType?.let {
            adapter = VehicleAdapter(it, requireActivity(), this)
        }

        // Defaults to the active vehicle type, else the first; stays null when there is no adapter
        // or its list is empty, and sendVehicleRequest then does nothing.
        vehicleType = adapter?.vehicles?.firstOrNull { vehicle -> vehicle.active == true }
            ?: adapter?.vehicles?.firstOrNull()

        // Example: [car inactive, moto active] gives vehicleType moto and index 1; with none
        // active, vehicleType is the first entry and indexOfFirst returns -1, which is still
        // passed to selectVehicle.
        val activeVehicleIndex =
            adapter?.vehicles?.indexOfFirst { vehicle -> vehicle.active == true }

        activeVehicleIndex?.let {
            adapter?.selectVehicle(it)
        }

        // Both values must be set before a request, because registerVehicle reads the view and the
        // context.
        presenter.setView(this)
        presenter.setContext(requireContext())
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mainActivity = activity as MainActivity

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.editTextPlacaLetras.removeTextChangedListener(null)
        binding.editTextPlacaNumeros.removeTextChangedListener(null)
        binding.editTextPlacaCompleta.removeTextChangedListener(null)
        (presenter.disposables as CompositeDisposable).clear()
        _binding = null
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returns true to consume the done action; other actions return false and keep their
        // default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendVehicleRequest()
            true
        } else {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions are kept on pause, so a registration still in flight reports back; they
        // are cleared when the view is destroyed.
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Rebinds to the created view, replacing the binding made in onCreateView.
        _binding = LoginVehicleFormBinding.bind(view)
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.carService.layoutManager = layoutManager
        binding.carService.adapter = adapter

        // The national button starts as selected; the click listeners below change only
        // isBrazilPlate, not the styling.
        styleButton(binding.nationalButton, true)
        styleButton(binding.internationalButton, false)

        binding.nationalButton.setOnClickListener { isBrazilPlate = true }

        binding.internationalButton.setOnClickListener { isBrazilPlate = false }

        updateButtonState()

        // Indices 0, 1 and 2 go to the numbers, letters and full-plate fields respectively.
        val lengthFilter = LimitFrontClickListener(0)
        val lengthBackFilter = LimitFrontClickListener(1)
        val vigencyFilters = LimitFrontClickListener(2)

        binding.editTextPlacaNumeros.addTextChangedListener(
            LoginView(this, 4)
        )

        UiCompat.applyPlateInputFilter(binding.editTextPlacaLetras)
        // LengthFilter caps the letters at 3 characters, the numbers below at 4 and the full plate
        // at 7.
        binding.editTextPlacaLetras.filters = arrayOf(InputFilter.LengthFilter(3), lengthBackFilter)


        UiCompat.applyPlateInputFilter(binding.editTextPlacaNumeros)
        binding.editTextPlacaNumeros.filters = arrayOf(
            InputFilter.LengthFilter(4),
            lengthFilter
        )

        UiCompat.applyPlateInputFilter(binding.editTextPlacaCompleta)
        binding.editTextPlacaCompleta.filters = arrayOf(vigencyFilters, InputFilter.LengthFilter(7))

        // The letters field gets focus listener index 0 and the numbers field index 1.
        binding.editTextPlacaLetras.onFocusChangeListener =
            LimitBackClickListener(this, 0)
        binding.editTextPlacaNumeros.onFocusChangeListener =
            LimitBackClickListener(this, 1)

        binding.btNewVehicle.setOnClickListener { sendVehicleRequest() }

        // With the watcher added above, the numbers field carries watchers 4 and 1, the letters
        // field 0 and 3, and the full-plate field 2.
        binding.editTextPlacaLetras.addTextChangedListener(
            LoginView(
                this,
                0
            )
        )

        binding.editTextPlacaNumeros.addTextChangedListener(
            LoginView(
                this,
                1
            )
        )

        binding.editTextPlacaCompleta.addTextChangedListener(
            LoginView(
                this,
                2
            )
        )

        binding.editTextPlacaLetras.addTextChangedListener(
            LoginView(
                this,
                3
            )
        )
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
