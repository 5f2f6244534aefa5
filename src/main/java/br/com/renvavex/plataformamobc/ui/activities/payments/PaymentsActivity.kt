/*
 * Lists the payment options held in the stored user's irregularity popup and hands the caller's
 * choice back as an activity result. onCreate takes the preference store from the Dagger
 * component, fills a RecyclerView through BikeAdapter and sets the title from the
 * IRREGULARITY_NOTICE label. The selected id lives in the companion object, so every instance
 * shares it. setPaymentResult packs that id with paymentType, the chosen option and an error code
 * into the result Intent.
 */
package br.com.renvavex.plataformamobc.ui.activities.payments

import app.adapter.BikeAdapter
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import app.integration.CacheFactory
import databinding.ActivityPaymentsBinding
import di.DaggerDependencyModule
import app.keys.NoticeType
import app.keys.PaymentType
import listeners.HistoryView
import config.AppConfig
import app.prefs.PreferenceStore
import app.config.RequestCodes

class PaymentsActivity : BaseActivity(), HistoryView {

    var paymentType = PaymentType.CREDIT
    lateinit var appPreferenceHelper: PreferenceStore
    private val pendingPayments = ArrayList<PaymentOption>()
    lateinit var binding: ActivityPaymentsBinding
    val defaultResultCode = -2

    /**
     * Always reports RESULT_OK, so the caller tells success from failure by EXTRA_PAYMENT_ERROR.
     * The result reaches the caller only once the activity finishes.
     */
    fun setPaymentResult(paymentError: Int, paymentOption: PaymentOption?) {
        val resultIntent = Intent().apply {
            // Reads the companion's shared id, which stays empty until something assigns
            // selectedPaymentId.
            putExtra(RequestCodes.EXTRA_PAYMENT_ID, idPayment)
            putExtra(RequestCodes.EXTRA_PAYMENT_TYPE, paymentType)
            putExtra(RequestCodes.EXTRA_PAYMENT_OPTION, paymentOption)
            putExtra(RequestCodes.EXTRA_PAYMENT_ERROR, paymentError)
        }
        setResult(RESULT_OK, resultIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Assigned here rather than injected, so it must be set before any later use in onCreate.
        appPreferenceHelper = DaggerDependencyModule.builder()
            .sessionProvider(AppConfig(this, false))
            .repositoryModule(CacheFactory())
            .buildUi().provideNotificationHelper()

        val adapter =
            BikeAdapter(appPreferenceHelper.user?.irregularityPopup?.paymentOptions!!, this, this)

        val rvListPayment = binding.rvListPayment

        /**
         * Carregar Título da Tela
         * */
        appPreferenceHelper.screenLanguages
            ?.firstOrNull { it?.name == NoticeType.IRREGULARITY_NOTICE.name }
            ?.let { binding.tvTitle.text = it.title }

        rvListPayment.adapter = adapter
        binding.btnClose.setOnClickListener { finish() }

        rvListPayment.itemAnimator = DefaultItemAnimator()
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rvListPayment.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        rvListPayment.layoutManager = layoutManager
    }

    companion object {
        /**
         * Because it is static, it keeps its value across activity instances and recreations until
         * it is reassigned.
         */
        var idPayment = ""
        /**
         * Insertion order is preserved, so iteration follows the order in which keys were put.
         */
        val paymentsMap = LinkedHashMap<String, Any?>()

        /** [idPayment] under the payment options list's name. */
        var selectedPaymentId: String
            get() = idPayment
            set(value) {
                idPayment = value
            }

        /** The card types' labels by key (credit, debit) that the options list offers; [paymentsMap]. */
        val pendingPayments: LinkedHashMap<String, Any?>
            get() = paymentsMap
    }

}
