/*
 * Routes one generic callback to a typed handler chosen by kind. Kinds 0 and 1 store a fingerprint
 * on the listener's target, then count down a latch so that a waiting thread resumes only after
 * the value is set. Any other kind shows the first pager page and publishes the chosen payment.
 */
package app.callbacks

import androidx.viewpager.widget.ViewPager
import app.fingerprint.model.FingerprintError
import app.fingerprint.model.FingerprintJSProResponse
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import collector.DialogClickListener
import collector.FingerprintHolder
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint
import app.config.HistoryViewModel
import java.util.concurrent.CountDownLatch

class DispatchFunction(val kind: Int, val p1: Any, val p2: Any) : Function1<Any?, Any?> {

    override fun invoke(response: Any?): Any? {

        // Every kind other than 0 and 1, including negative ones, falls through to the payment
        // handler. A response of the wrong type fails with ClassCastException.
        when (kind) {

            0 -> return invoke(response as FingerprintJSProResponse, p1 as DialogClickListener, p2 as CountDownLatch)
            1 -> return invoke(response as FingerprintError, p1 as DialogClickListener, p2 as CountDownLatch)
        }

        return invoke(response as PaymentHistory?, p1 as PaymentHistoryActivity, p2 as HistoryViewModel)
    }

    private operator fun invoke(
        response: FingerprintJSProResponse,
        listener: DialogClickListener,
        latch: CountDownLatch
    ): Any? {

        val fp = Fingerprint(
            response.visitorId,
            response.requestId,
            null
        )
        (listener.target as FingerprintHolder).fingerprint = fp
        latch.countDown()

        return null
    }

    private operator fun invoke(
        response: FingerprintError,
        listener: DialogClickListener,
        latch: CountDownLatch
    ): Any? {

        // The error path leaves the visitor id null and passes the error text as the third
        // argument.
        val fp = Fingerprint(null, response.requestId, response.error)
        (listener.target as FingerprintHolder).fingerprint = fp
        latch.countDown()

        return null
    }

    private operator fun invoke(
        response: PaymentHistory?,
        activity: PaymentHistoryActivity,
        viewModel: HistoryViewModel
    ): Any {

        (activity.binding.vpContainer as ViewPager).setCurrentItem(0)
        // A null payment throws here, after the pager has already moved.
        viewModel.selectedPayment.setValue(response!!)

        return Unit
    }
}
