/*
 * Takes each value pushed to an observer and applies it to the screen or object the kind selects.
 * These are password flags on the account screens, the confirm button of a password-entry
 * fragment, new history entries, a ticket's type on a vehicle or a wallet label, and the result of
 * a plate confirmation. The value arrives as Any? and each branch casts it, so a value of the
 * wrong type, or null where a Boolean or model is expected, throws.
 */
package app.sms

import android.widget.TextView
import android.widget.Toast
import app.history.HistoryFragment
import app.history.HistoryFragment2
import app.login.VehiclePlateFragment
import app.home.pages.WalletFragment
import app.ui.callback.PasswordEntryFragment
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import kotlin.jvm.internal.Ref

// The ticket's type and the vehicle's plate under the accessor names this observer uses.
private fun br.com.renvavex.plataformamobc.data.models.Ticket.getTicketType() = ticketType
private fun br.com.renvavex.plataformamobc.data.models.Vehicle.setLicensePlate(plate: String) {
    licensePlate = plate
}

/**
 * target is cast to the type the kind selects. Kind 4 instead expects a Ref.ObjectRef holding a
 * Vehicle, and any kind above 6 expects CreateAccountActivity.
 */
class ObserverAction(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val self = target as RegisterAccountActivity
                val confirmed = value as Boolean
                // The flag is stored before updateSubmitButton so the button check sees it.
                self.passwordConfirmed = confirmed
                self.updateSubmitButton()
            }
            1 -> {
                val self = target as PasswordEntryFragment
                val isValid = value as Boolean
                if (isValid) {
                    // isProcessing, isSubmitting and pendingFocus all end up equal to isValid.
                    self.isProcessing.set(true)
                } else {
                    self.isProcessing.set(false)
                }
                if (isValid) {
                    self.isSubmitting.set(true)
                } else {
                    self.isSubmitting.set(false)
                }
                self.pendingFocus = isValid
                // The button is enabled only when all three flags are true, which after the lines
                // above means only while isValid is true.
                if (!self.isSubmitting.get() || !self.isProcessing.get() || !self.pendingFocus) {
                    self.binding!!.btConfirm.setClickable(false)
                    self.binding!!.btConfirm.setEnabled(false)
                    android.support.v4.media.session.b_2.d(self.binding!!.btConfirm, false)
                } else {
                    self.binding!!.btConfirm.setClickable(true)
                    self.binding!!.btConfirm.setEnabled(true)
                    android.support.v4.media.session.b_2.d(self.binding!!.btConfirm, true)
                }
            }
            2 -> {
                val adapter = (target as HistoryFragment).adapter
                val entry = value as UsageHistory
                // Each entry is appended rather than replacing anything, so a repeated entry
                // appears twice; notifyDataSetChanged then redraws the whole list.
                adapter.list.add(entry)
                adapter.notifyDataSetChanged()
            }
            3 -> {
                val adapter = (target as HistoryFragment2).adapter
                val entry = value as UsageHistory
                adapter.list.add(entry)
                adapter.notifyDataSetChanged()
            }
            4 -> {
                // The vehicle is read from the ref when the ticket arrives, so the object the ref
                // holds at that moment is the one changed. A null element throws on the cast.
                val vehicle = (target as Ref.ObjectRef<*>).element
                val ticket = value as Ticket
                (vehicle as Vehicle).setLicensePlate(ticket.getTicketType().toString())
            }
            5 -> {
                val self = target as VehiclePlateFragment
                val isConfirmed = value as Boolean
                if (isConfirmed) {
                    // The request is sent before the confirming toast appears. A false value only
                    // shows the cancellation toast.
                    self.sendVehicleRequest()
                    Toast.makeText(self.getContext(), "Placa confirmada: ${self.plate}", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(self.getContext(), "A\u00e7\u00e3o cancelada", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val ticket = value as Ticket
                // The ticket's type goes into the wallet's ticket label, and binding!! throws if
                // the fragment's binding is null.
                val self = target as WalletFragment
                (self.binding!!.ticketValue as TextView).text = ticket.getTicketType()
            }
            else -> {
                val self = target as CreateAccountActivity
                val isConfirmed = value as Boolean
                // The flag is stored before refresh so the screen redraws with it.
                self.isPasswordValid = isConfirmed
                self.refresh()
            }
        }
    }
}
