/*
 * Shows the user's payment history by wiring this activity to a MobilePresenter that owns a
 * PaymentHistoryInteractor. In onCreate it inflates the layout, builds the presenter and registers
 * this activity as its state and context, then builds a request from stored credentials. If the
 * device has a network connection it calls fetchPaymentHistory; otherwise, or if anything throws,
 * it shows an error dialog. The presenter can then drive the screen through the two
 * PaymentHistoryView methods overridden here.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.util.Log
import android.view.View
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import app.config.UiHelper
import app.config.VehicleTimerHelper
import databinding.ActivityPaymentHistoryBinding
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.history.TabPagerAdapter
import app.paymenthistory.PaymentHistoryInteractor
import app.paymenthistory.PaymentHistoryView
import app.prefs.PreferenceStore
import app.payment2.MobilePresenter
import request.PaymentHistoryRequest

class PaymentHistoryActivity : BaseActivity(), PaymentHistoryView {

    // region Constants
    companion object {
        private const val INITIAL_STATE = 0
    }
    // endregion

    // region Variables
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var paymentHistoryPresenter: MobilePresenter
    var pagerAdapter: TabPagerAdapter? = null
    var paymentHistoryLayout: PaymentHistoryLayout? = null
    lateinit var binding: ActivityPaymentHistoryBinding
    // endregion

    // region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned first: setContainerVisible and the label changes below all read
        // it.
        binding = ActivityPaymentHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val appComponent = applicationComponent
        // The PreferenceStore comes from the application component's provideNotificationHelper and
        // supplies the tokens and user read below.
        appPreferenceHelper = appComponent.provideNotificationHelper()

        // The injected presenter is replaced by one wired to its own interactor
        val paymentHistoryInteractor = PaymentHistoryInteractor()
        val presenter = MobilePresenter()
        presenter.interactor = paymentHistoryInteractor
        paymentHistoryPresenter = presenter
        // State and context are set before fetchPaymentHistory runs, so the presenter already
        // holds this view when the request starts.
        paymentHistoryPresenter.state = this
        paymentHistoryPresenter.context = this@PaymentHistoryActivity

        // INVISIBLE keeps both labels' layout space, so revealing them later does not shift the
        // screen.
        binding.openPurchasesLabel.visibility = View.INVISIBLE
        binding.paidPurchasesLabel.visibility = View.INVISIBLE

        setContainerVisible(true)

        // An empty userToken falls back to accessToken; any other userToken is sent as is.
        val token: String = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else
            appPreferenceHelper.userToken
        // A missing user or globalId yields an empty id, and the request is still sent.
        val globalId = appPreferenceHelper.user?.globalId ?: ""
        val paymentHistoryRequest = PaymentHistoryRequest(token, globalId)

        // An offline device makes no request, and any exception from the connectivity check or the
        // fetch is logged and replaced by the default error.
        try {
            if (VehicleTimerHelper.isNetworkConnected(this@PaymentHistoryActivity)) {
                paymentHistoryPresenter.fetchPaymentHistory(paymentHistoryRequest)
            } else {
                showError(VehicleTimerHelper.createGenericError(this@PaymentHistoryActivity))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this@PaymentHistoryActivity))
        }
    }
    // endregion

    // region Overridden Methods
    override fun setContainerVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE, so hiding the content keeps its space.
        binding.toolbar.contentLayout.visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
    }
    /**
     * Holds only the most recent dialog; each showError call overwrites the reference.
     */
    private var errorDialog: ErrorDialog? = null

    override fun showError(error: ErrorMessage) {
        errorDialog = UiHelper.createErrorDialog(this, error)

        // The dialog is shown unless the screen is already finishing.
        if (!this.isFinishing) {
            errorDialog?.show()
        }
    }
    // endregion
}
