package app.observer

import br.com.renvavex.plataformamobc.R
import com.dorlemex.documentdetector.controller.utils.d_2

/**
 * Estado de feedback exibido durante a captura do documento
 * @param[statusMessage] Mensagem de status
 * @param[status] Status de captura do documento
 * @param[feedbackIcon] Icone de feedback, derivado de [status] por padrão
 * @constructor
 */
data class FeedbackState(
    val statusMessage: String = "",
    val status: d_2 = d_2.NORMAL,
    val feedbackIcon: Int = when (status.ordinal) {
        /**
         * The icon is picked by the ordinal of status. Adding a fourth constant to d_2 makes the
         * default throw when the object is built.
         */
        0 -> R.drawable.ic_document
        1 -> R.drawable.ic_check
        2 -> R.drawable.ic_warning
        else -> throw NoWhenBranchMatchedException()
    }
)
