package tickets

import android.content.Context
import views.TicketView

/** The tickets screen's presenter: the screen (its TicketView) and context it reports to. */
class TicketPresenter {
    var view: TicketView? = null
    var context: Context? = null
}
