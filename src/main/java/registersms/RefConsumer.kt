/*
 * Rx consumer that turns the Vehicle held in a shared Ref into a bike entry titled after each
 * Ticket it receives.
 */
package registersms

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Fills the entry held by [ref] from the item it is given. Kind 4 (the vehicle list's bike
 * placeholder, MultiPresenter.buildVehicleList): the first stored ticket makes the placeholder a
 * bike entry named after the ticket.
 */
class RefConsumer(private val ref: Ref.ObjectRef<*>, private val kind: Int) : Consumer<Any?> {
    override fun accept(item: Any?) {
        // Both casts throw ClassCastException on other types, and each call overwrites type and
        // name.
        val vehicle = ref.element as Vehicle
        val ticket = item as Ticket
        vehicle.type = "B"
        vehicle.name = ticket.title
    }
}
