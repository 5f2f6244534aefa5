/*
 * The fragment's listener is read when the slide completes, not when this object is built, so a
 * host attached later is still reached.
 */
package app.actions

import app.checkout.ui.PaymentFragment
import com.ncorti.slidetoact.SlideToActView

/**
 * The payment sheet's slide-to-confirm (kind 23): the purchase is submitted by the sheet's host
 * (none when the host is not a FragmentHost).
 */
internal class FragmentActionListener(private val fragment: PaymentFragment, private val kind: Int) :
    SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        fragment.listener?.submitPurchase()
    }
}
