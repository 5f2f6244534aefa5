/*
 * Routes clicks on the promotional-code screen to one of three actions chosen by the fixed type:
 * going back, submitting the typed code, or opening the QR-code scanner and waiting for its
 * result.
 */
package app.forms

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import com.google.android.material.textfield.TextInputEditText
import app.config.RequestCodes

class ClickHandler(
    val activity: PromotionalCodeActivity,
    val type : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any type other than 0 or 1, including negative values, falls through to the scanner
        // launch.
        when(type){
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                val codeEditText = activity.binding.codeInput as TextInputEditText
                activity.sendCode(codeEditText.text.toString())
            }
            else -> {
                activity.launchForResult(QrCodeCupomActivity::class.java, RequestCodes.QR_CODE_CUPOM)
            }
        }

    }

}
