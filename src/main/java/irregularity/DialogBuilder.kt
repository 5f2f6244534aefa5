/*
 * Holds no state and reaches the screen through the presenter's view. If that view is absent or is
 * not an ItemListener, the call does nothing.
 */
package irregularity

import android.content.Context
import app.config.createDefaultError
import app.payment2.ItemListener
import app.payment2.MobilePresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * Shows a failed irregularity request on the presenter's screen: loading off, then the server's
 * error when the request carried one, else the standard error.
 */
class DialogBuilder {
    fun showError(context: Context, e: Throwable, error: ErrorMessage?, presenter: MobilePresenter) {
        val view = presenter.view as? ItemListener ?: return
        view.showLoading(false)
        view.showError(error ?: createDefaultError(context))
    }
}
