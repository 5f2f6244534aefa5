/*
 * Shows the paid purchases from the stored payment history and answers taps on a row by sharing,
 * copying or opening that purchase. onCreateView inflates the binding and builds a preference
 * store. It takes the layout settings and the paidPurchases list from the stored history and
 * passes both to a TravelListAdapter, which calls back into this fragment through
 * PurchaseClickListener. The binding exists only from onCreateView until onDestroyView, and the
 * view code between them relies on that window.
 */
package app.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PurchaseClickListener
import app.adapter.SpacingItemDecoration
import app.adapter.TravelListAdapter
import app.base.BaseFragment
import config.AppConfig
import app.di.DependencyModule
import app.prefs.PreferenceStore
import app.ui.binding.FragmentPaymentHistoryBinding
import app.config.UiHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class PaymentHistoryAltFragment : BaseFragment(), PurchaseClickListener {

    private lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var adapter: TravelListAdapter
    private lateinit var recyclerView: RecyclerView
    private var _binding: FragmentPaymentHistoryBinding? = null
    /**
     * Starts empty and is replaced by reference in onCreateView; the adapter keeps the list it was
     * built with, so the new list reaches it only through setItems.
     */
    private var purchases: ArrayList<Purchase> = ArrayList()
    /**
     * Default instance used when the stored history carries no layout.
     */
    private var paymentHistoryLayout: PaymentHistoryLayout = PaymentHistoryLayout()

    /**
     * Chooses the share route by case-sensitive substring match on the purchase type, testing
     * BOLETO first, so a type such as "BOLETO_PIX" is shared as text; a type matching neither
     * branch shares nothing.
     */
    override fun sharePurchase(purchase: Purchase) {
        if (purchase.type.orEmpty().contains("BOLETO")) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND

                // If you're sharing an image along with the text, you might need to set the data URI of the image
                // and add FLAG_GRANT_READ_URI_PERMISSION. Here, though, we're sharing plain text.
                putExtra(Intent.EXTRA_TEXT, purchase.number)
                type = "text/plain" // Specify the MIME type for text
            }

            // Create a chooser to explicitly show a list of apps that can handle the share action.
            val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.text_send))
            startActivity(shareIntent)
        } else if (purchase.type.orEmpty().contains("OBMERIX") || purchase.type.orEmpty().contains("PIX")) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND

                // Strip the data URI prefix before decoding the base64 image
                val dataImageBytes = purchase.qrCodeImage.toString().replace("data:image/png;base64,", "")
                    .replace("data:image/jpeg;base64,", "")
                    .replace("data:image/jpg;base64,", "")
                // Only the listed data-URI prefixes are removed, leaving the bare base64 payload;
                // a value with none of them passes through unchanged.
                val selectedImage = UiHelper.decodeBase64Bitmap(dataImageBytes.toString())
                // EXTRA_STREAM carries a URI rather than a bitmap, so the decoded image is first
                // handed to UiHelper to get one.
                val uri = UiHelper.saveImageForSharing(requireContext(), selectedImage)
                putExtra(Intent.EXTRA_STREAM, uri)

                // Lets the app picked in the chooser read the image URI without holding its own
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                type = "image/png"
            }

            // Create a chooser to explicitly show a list of apps that can handle the share action.
            val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.text_send))
            startActivity(shareIntent)
        }
    }

    /**
     * Sends the receipt URL under the key "url" to BrowserActivity through the base class's
     * openActivity helper.
     */
    override fun openPurchaseUrl(purchase: Purchase) {
        val bundle = Bundle()
        bundle.putString("url",  purchase.receiptUrl)
        openActivity(bundle, BrowserActivity::class.java)
    }

    override fun copyPaymentCode(purchase: Purchase) {
        // OBMERIX has no copy branch here, so nothing is copied for it.
        if (purchase.type.orEmpty().contains("BOLETO")) {
            //Copia o código de pagamento para a memória do celular
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            // Dots and spaces are stripped from the number, so "12345.67890 12345" is copied as
            // "123456789012345".
            val clip = ClipData.newPlainText("Código copiado!",
                purchase.number.toString().replace(".", "").replace(" ", ""))
            clipboard.setPrimaryClip(clip)
            //Ao copiar o código, exibe um alerta na tela
            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        } else if (purchase.type.orEmpty().contains("PIX")) {

            //Copia o código de pagamento para a memória do celular
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            // PIX copies qrCodeLocation, not number, and copies it without any stripping.
            val clip = ClipData.newPlainText("Código copiado!", purchase.qrCodeLocation.toString())
            clipboard.setPrimaryClip(clip)
            //Ao copiar o código, exibe um alerta na tela
            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * If the stored history or any level below it is null, the layout stays the default and
     * neither the list nor the empty view has its visibility changed, so both keep their
     * visibility from the inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentHistoryBinding.inflate(inflater, container, false)
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
        } else if (activity is PaymentHistoryActivity) {
            val paymentHistoryActivity = activity as PaymentHistoryActivity
        }

        // A new DependencyModule is built on every call, and sessionProvider must be set before
        // build() produces the store.
        appPreferenceHelper = DependencyModule().apply {
            sessionProvider = AppConfig(getContext(), false)
        }.build().preferenceStore()

        // Walks response, then paymentHistory, then layout, and stops at the first null.
        val history = appPreferenceHelper.paymentHistory
        if (history
            != null) {
            if (history.response!= null) {
                if (history.response!!.paymentHistory!= null) {
                    if (history.response!!.paymentHistory!!.layout != null) {
                        paymentHistoryLayout = history.response!!.paymentHistory!!.layout!!
                    }
                }
            }
        }
        // The adapter is created before the purchases are read, so it starts with the empty list
        // and the chosen layout.
        adapter = TravelListAdapter(requireActivity(), purchases, paymentHistoryLayout, this)

        val rootView = _binding!!.root
        recyclerView = _binding!!.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(20))

        // The store is read a second time for the purchase list, separately from the layout read
        // above.
        val history2 = appPreferenceHelper.paymentHistory
        if (history2 != null) {
            if (history2.response != null) {
                if (history2.response!!.paymentHistory != null) {
                    val paidPurchases = history2.response!!.paymentHistory!!.paidPurchases
                    if (paidPurchases != null) {
                        purchases = paidPurchases

                        // A non-empty list hides emptyView and loads the rows; an empty list does
                        // the reverse, showing emptyView and hiding the RecyclerView.
                        if (purchases.isNotEmpty()) {
                            _binding!!.emptyView.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            adapter.setItems(purchases)
                        } else {
                            recyclerView.visibility = View.GONE
                            _binding!!.emptyView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding once the view is destroyed, because the fragment can outlive its
        // view; any _binding!! after this point would throw.
        _binding = null
    }
}
