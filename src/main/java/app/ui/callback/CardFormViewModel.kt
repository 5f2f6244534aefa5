package app.ui.callback

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.buyrate.listeners.ApiPresenter
import app.click.ClickDispatcher
import config.AppConfig
import app.ui.binding.DialogCheckTokenBinding
import app.di.DependencyModule
import app.forms.TextChangeWatcher
import com.squareup.picasso.Picasso
import app.model.request.ValidateTokenRequest
import app.observer.KeyDismissListener
import app.prefs.PreferenceStore
import app.config.UiHelper
import app.config.VehicleTimerHelper
import auth.TokenInteractor
import auth.TokenView
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * Full-screen dialog that asks for a token. As TokenView it receives error and loading callbacks
 * from the presenter.
 */
class CardFormViewModel : DialogFragment(), TextView.OnEditorActionListener,
    TokenView {

    var _binding: DialogCheckTokenBinding? = null

    lateinit var presenterValidateToken: ApiPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Valid only after onCreateView assigns _binding. Any earlier access throws
     * NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * Presenter callbacks can arrive after detach, when requireActivity would throw, so the
     * isAdded check comes first.
     */
    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            UiHelper.createErrorDialog(requireActivity(), error).show()
        }
    }

    override fun setLoading(show: Boolean) {
        // Same guard. Exceptions from view access are swallowed so that a late callback cannot
        // crash the dialog.
        if (!isAdded) return
        try {
            if (show) {
                binding!!.progressBar.visibility = View.VISIBLE
            }else
                binding!!.progressBar.visibility = View.GONE

        } catch (_: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Indicamos que el diálogo utilizará animaciones de entrada y salida (estilo de animación).
        dialog!!.window?.attributes?.windowAnimations = 2132017467
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = DialogCheckTokenBinding.inflate(inflater, container, false)

// Inicializar dependencias y ApiPresenter
        val dependencyModule = DependencyModule.Builder().apply {
            setNetworkProxy(AppConfig(context, false))
        }.build()
        appPreferenceHelper = dependencyModule.provideNotificationHelper()
        presenterValidateToken = ApiPresenter()
        val interactor = TokenInteractor()
        // This presenter gets its interactor, this view and a context before any token can be
        // submitted.
        val presenter1 = ApiPresenter()
        presenter1.interactor = interactor
        presenterValidateToken = presenter1
        presenter1.view = this
        presenterValidateToken.context = requireContext()
        presenterValidateToken.disposables = io.reactivex.disposables.CompositeDisposable()

        //
        val dataCheckToken = loadDataCheckToken()
        //
        binding.tvUrlText.setOnClickListener(
            ClickDispatcher(11, this, dataCheckToken)
        )

        binding.tieToken.setOnClickListener(CheckTokenClickListener(this,0))

        // 1. Elimina el título por defecto
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog!!.setOnKeyListener(KeyDismissListener(this, 1))

        return binding.root
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is consumed. The keyboard closes even when a blank token is
        // skipped.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Solo enviar si el token no está vacío
            if (!this.binding.tieToken.text.isNullOrBlank()) {
                submitToken()
            }
            // Cerrar el teclado
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.binding.tieToken.windowToken, 0)
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Stretches the dialog window to full screen each time the dialog starts.
            dialog.window!!.setLayout(width, height)
        }
    }


        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            dialog?.context

            // Hacer que el diálogo sea transparente
             dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            this.binding.tieToken.addTextChangedListener(TextChangeWatcher(this, 5))

            this.binding.tieToken.setOnEditorActionListener(this)

            // Inicialmente deshabilitar el botón "Aceptar"
            setAcceptEnabled(false)

            binding.btnAccepted.setOnClickListener(CheckTokenClickListener(this,1))
            binding.btnDenied.setOnClickListener(CheckTokenClickListener(this,2))

        }


    /**
     * A missing user or popup gives empty texts and a null return, which is passed to
     * ClickDispatcher as is.
     */
    private fun loadDataCheckToken(): CheckTokenPopup? {

        val user = appPreferenceHelper.user

        val dataCheckToken = user?.checkTokenPopup


        //----loadURl----//
        val url = dataCheckToken?.urlImage ?: ""
        val iv: ImageView = binding.ivUrl
        // The image loads only for a non-empty URL. Loader failures are ignored and leave the view
        // unchanged.
        if (url.isNotEmpty()) {
            try {
                Picasso.get().load(url).into(iv)
            } catch (_: Exception) {
            }
        }

        //
        binding.tvTitle.setText(dataCheckToken?.title ?: "")
        binding.tvSubtitle.setText(dataCheckToken?.subtitle ?: "")
        binding.tvDescription.setText(dataCheckToken?.description ?: "")
        binding.tvUrlText.setText(dataCheckToken?.urlText ?: "")
        binding.btnAccepted.setText(dataCheckToken?.buttonAccepted ?: "")
        binding.btnDenied.setText(dataCheckToken?.buttonDenied ?: "")
        //

        return dataCheckToken
    }


    /**
     * Actualiza el estado del botón "Aceptar".
     */
    fun setAcceptEnabled(enabled: Boolean) {
        binding.btnAccepted.isClickable = enabled
        binding.btnAccepted.isEnabled = enabled
            b_2.d(binding.btnAccepted, enabled)
    }

    /**
     * Envía el token ingresado para su validación por la API.
     * Si no hay conexión o falla el envío, se muestra un error.
     */
    fun submitToken() {

        // A missing user sends an empty id.
        val globalId = appPreferenceHelper.user?.globalId ?: ""
        // Falls back to the access token only when the user token is exactly empty.
        val token = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }
        val token2 = binding.tilToken.editText?.text.toString()


        // Armar el objeto con la información capturada
        val request = ValidateTokenRequest(
            globalid = globalId,
            userToken = token,
            validationToken = token2
        )


        // Any exception from the connectivity check or the call is logged and shown as the default
        // error. Offline shows the generic error instead.
        try {
            if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                presenterValidateToken.validateToken( request )

            } else {
                showError(VehicleTimerHelper.createGenericError(requireContext()))
            }


        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(requireContext()))
        }

    }


}
