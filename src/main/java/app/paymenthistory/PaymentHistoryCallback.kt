/*
 * Handles the payment history response. On a success code it stores the response and sets up the
 * history activity: its header, a two-tab pager of open and paid purchases, and a view-model
 * observer. Otherwise it shows the returned error, and stream failures are shown through the
 * shared error object.
 */
package app.paymenthistory

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import api.ApiException
import app.callbacks.DispatchFunction
import app.config.HistoryViewModel
import app.history.PageChangeDispatcher
import app.history.PaymentHistoryAltFragment
import app.history.PaymentHistoryFragment
import app.history.TabPagerAdapter
import app.history.TaskRunnable
import retrofit2.HttpException
import observers.ResponseObserver
import app.payment2.MobilePresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import ui.listeners.ClickDispatcher

class PaymentHistoryCallback(
    private val presenter: MobilePresenter,
    private val errorRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : ResponseObserver<PaymentHistoryResponse>() {

    override fun onNext(response: PaymentHistoryResponse) {
        // A non-empty erro field skips all handling, so nothing is shown in that case.
        if (response.erro.isNullOrEmpty()) {
            // Only errorCode 200 inside the error message counts as success; any other code,
            // including a missing message, goes to the else branch.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()

                // Even with code 200, an error flagged by isError is shown and the screen is left
                // as it was.
                if (error.isError) {
                    presenter.showError(error)
                    return
                }

                // Requires the presenter's view to be a PaymentHistoryActivity; any other view
                // makes this cast throw.
                val activity = presenter.view as PaymentHistoryActivity
                activity.setContainerVisible(false)

                // The layout is read back from the helper after storing, so the header, tabs and
                // labels use what the helper returns.
                activity.appPreferenceHelper.setPaymentHistory(response)
                activity.paymentHistoryLayout =
                    activity.appPreferenceHelper.paymentHistory?.response?.paymentHistory?.layout
                activity.binding.buttonLeft.visibility = View.VISIBLE
                activity.binding.textViewMidlle.visibility = View.VISIBLE
                activity.binding.buttonLeft.text = activity.paymentHistoryLayout?.backButtonLabel
                activity.binding.buttonLeft.setOnClickListener(ClickDispatcher(activity, 1))
                activity.binding.textViewMidlle.text = activity.paymentHistoryLayout?.title
                activity.intent.getStringExtra("MY_FRAGMENT")
                val viewPager = activity.binding.vpContainer

                activity.pagerAdapter = TabPagerAdapter(activity.supportFragmentManager, 4)
                // Fragments are added in tab order, with open purchases at index 0 and paid at
                // index 1; toString turns a null label into the text null.
                activity.pagerAdapter?.addFragment(
                    PaymentHistoryFragment(),
                    activity.paymentHistoryLayout?.openPurchasesLabel.toString()
                )
                activity.pagerAdapter?.addFragment(
                    PaymentHistoryAltFragment(),
                    activity.paymentHistoryLayout?.paidPurchasesLabel.toString()
                )

                viewPager.adapter = activity.pagerAdapter
                // With two pages, a limit of 2 keeps both attached when switching tabs.
                viewPager.offscreenPageLimit = 2

                activity.binding.vpContainer.post(TaskRunnable(0, 9, activity))
                viewPager.addOnPageChangeListener(PageChangeDispatcher(activity, 5))
                activity.binding.tabLayout.setupWithViewPager(viewPager)

                // Custom tab views are set after setupWithViewPager because that call rebuilds the
                // tabs from the adapter. The inflated layout's root must be a TextView.
                val openTabView = LayoutInflater.from(activity)
                    .inflate(R.layout.normal_list_item, null, false) as TextView
                openTabView.text = activity.paymentHistoryLayout?.openPurchasesLabel
                activity.binding.tabLayout.getTabAt(0)?.customView = openTabView
                val paidTabView = LayoutInflater.from(activity)
                    .inflate(R.layout.normal_list_item, null, false) as TextView
                paidTabView.text = activity.paymentHistoryLayout?.paidPurchasesLabel
                activity.binding.tabLayout.getTabAt(1)?.customView = paidTabView

                // Scoped to the activity, so the same view model survives configuration changes
                // and the observer stops with the activity's lifecycle.
                val viewModel = ViewModelProvider(
                    activity,
                )[HistoryViewModel::class.java]
                viewModel.liveData.observe(activity, FunctionObserver(DispatchFunction(2, activity, viewModel)))
            } else {
                // A non-200 response shows its error only when one is present.
                response.response?.error?.let { presenter.showError(it) }
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("ObmeRixContract", "Error $expection")
        // Only these types replace the user message with the default text; any other Throwable
        // keeps the message already in errorRef, which is shown either way.
        when (expection) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
            is JsonSyntaxException -> {
                // errorRef must already hold a non-null message, or this line throws.
                errorRef.element.message!!.userMessage = context.getString(R.string.error_default)
            }
        }
        presenter.showError(errorRef.element)
    }

    override fun onComplete() {
    }
}
