/*
 * Lists the open purchases held in the stored payment history and handles share, copy and receipt
 * actions for each row. During onCreateView the fragment inflates its binding and obtains a
 * preference store. From the stored history it pulls the layout settings and the openPurchases
 * list, then feeds both to a TravelListAdapter, which reports row actions back here through
 * PurchaseClickListener. View access through _binding is valid only from onCreateView until
 * onDestroyView clears it.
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

class PaymentHistoryFragment : BaseFragment(), PurchaseClickListener {

    private lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var adapter: TravelListAdapter
    private lateinit var recyclerView: RecyclerView
    private var _binding: FragmentPaymentHistoryBinding? = null
    /**
     * Begins as an empty list that onCreateView swaps for the stored one; the adapter receives the
     * swapped list only via setItems.
     */
    private var purchases: ArrayList<Purchase> = ArrayList()
    /**
     * Fallback layout kept whenever the stored history has no layout of its own.
     */
    private var paymentHistoryLayout: PaymentHistoryLayout = PaymentHistoryLayout()

    /**
     * Matching is a case-sensitive contains check with BOLETO tried first, so a type like
     * "PIX_BOLETO" goes down the text route; a type with neither keyword causes no share at all.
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
                // After the data-URI prefixes are removed only raw base64 should remain; input
                // lacking those prefixes is decoded as given.
                val selectedImage = UiHelper.decodeBase64Bitmap(dataImageBytes.toString())
                // UiHelper turns the bitmap into a URI, since a share intent's EXTRA_STREAM
                // expects a URI and not image data.
                val uri = UiHelper.saveImageForSharing(requireContext(), selectedImage)
                putExtra(Intent.EXTRA_STREAM, uri)

                // Grants the receiving app temporary read access to the shared image URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                type = "image/png"
            }

            // Create a chooser to explicitly show a list of apps that can handle the share action.
            val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.text_send))
            startActivity(shareIntent)
        }
    }

    /**
     * Puts receiptUrl into a bundle under "url" and opens BrowserActivity with it using
     * openActivity from BaseFragment.
     */
    override fun openPurchaseUrl(purchase: Purchase) {
        val bundle = Bundle()
        bundle.putString("url",  purchase.receiptUrl)
        openActivity(bundle, BrowserActivity::class.java)
    }

    override fun copyPaymentCode(purchase: Purchase) {
        // OBMERIX purchases can be shared but have no copy branch, so copying does nothing for
        // them.
        if (purchase.type.orEmpty().contains("BOLETO")) {
            //Copia o código de pagamento para a memória do celular
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            // Removing dots and spaces turns a formatted code such as "23790.12345 60000" into
            // "2379012345600000" before it goes to the clipboard.
            val clip = ClipData.newPlainText("Código copiado!",
                purchase.number.toString().replace(".", "").replace(" ", ""))
            clipboard.setPrimaryClip(clip)
            //Ao copiar o código, exibe um alerta na tela
            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        } else if (purchase.type.orEmpty().contains("PIX")) {

            //Copia o código de pagamento para a memória do celular
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            // For PIX the copied text is qrCodeLocation, taken as is.
            val clip = ClipData.newPlainText("Código copiado!", purchase.qrCodeLocation.toString())
            clipboard.setPrimaryClip(clip)
            //Ao copiar o código, exibe um alerta na tela
            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * When the history, its response or its paymentHistory is null, the default layout is used and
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

        // Each call constructs its own DependencyModule; sessionProvider is assigned before
        // build() so the resulting preference store has it.
        appPreferenceHelper = DependencyModule().apply {
            sessionProvider = AppConfig(getContext(), false)
        }.build().preferenceStore()

        // Layout lookup goes response, paymentHistory, layout in turn, giving up at the first
        // null.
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
        // At this point purchases is still empty, so the adapter begins with no rows but already
        // has the layout chosen above.
        adapter = TravelListAdapter(requireActivity(), purchases, paymentHistoryLayout, this)

        val rootView = _binding!!.root
        recyclerView = _binding!!.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(20))

        // A second, independent read of the stored history, this time for the open purchases list.
        val history2 = appPreferenceHelper.paymentHistory
        if (history2 != null) {
            if (history2.response != null) {
                if (history2.response!!.paymentHistory != null) {
                    val openPurchases = history2.response!!.paymentHistory!!.openPurchases
                    if (openPurchases != null) {
                        purchases = openPurchases

                        // Rows are shown only for a non-empty list; an empty list hides the
                        // RecyclerView and shows emptyView instead.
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
        // Clearing the reference stops the fragment from holding a destroyed view hierarchy; later
        // _binding!! calls would throw until onCreateView runs again.
        _binding = null
    }
}
