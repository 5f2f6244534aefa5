/*
 * Confirms a parking type chosen in a dialog and opens the purchase screen for it. The choice is
 * read from positionOption and selectedCardType, IntRef holders shared with the code that built
 * the dialog, so the values used are those at click time. Every branch starts its activity with
 * the same request code BUY_ZAE and the same bundle, and only the target screen depends on the
 * build flavor.
 */
package app.map

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import app.config.RequestCodes
import app.feature.UiCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import kotlin.jvm.internal.Ref

class ParkingTypeClickListener(
    private val positionOption: Ref.IntRef,
    private val bundle: Bundle,
    private val selectedCardType: Ref.IntRef,
    private val parkingTypeEnums: ArrayList<*>,
    private val owner: BikeMapFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A value of -1 means no option was picked. In that case only a toast is shown and the
        // dialog stays open.
        if (positionOption.element != -1) {
            bundle.putInt("ATIVAR_RENOVAR", selectedCardType.element)
            bundle.putParcelable(
                "EXTRA_PARKING_TYPE_ENUM",
                parkingTypeEnums[positionOption.element] as Parcelable
            )

            dialog.dismiss()
            when {
                // The new-ZAE flavor is checked first, so it wins even if a map flavor also
                // matches.
                UiCompat.isNewZaeFlavor() ->
                    owner.openActivityWithExtras(
                        RequestCodes.BUY_ZAE,
                        bundle,
                        ConfirmNewBuyZaeActivity::class.java
                    )
                UiCompat.isFirstZaeMapFlavor() || UiCompat.isSecondZaeMapFlavor()
                        || UiCompat.isThirdZaeMapFlavor() || UiCompat.isFourthZaeMapFlavor()
                        || UiCompat.isFifthZaeMapFlavor() || UiCompat.isSixthZaeMapFlavor()
                        || UiCompat.isSeventhZaeMapFlavor() || UiCompat.isEighthZaeMapFlavor()
                        || UiCompat.isNinthZaeMapFlavor() ->
                    owner.openActivityWithExtras(
                        RequestCodes.BUY_ZAE,
                        bundle,
                        ConfirmNewBuyZaeMapActivity::class.java
                    )
                else ->
                    owner.openActivityWithExtras(
                        RequestCodes.BUY_ZAE,
                        bundle,
                        ConfirmBuyZaeActivity::class.java
                    )
            }
        } else {
            Toast.makeText(owner.context, owner.getString(R.string.no_option_card_message), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
