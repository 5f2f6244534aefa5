package app.bike

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A data class representing a value tag.
 *
 * @param value The value of the tag.
 * @param enable Whether the tag is enabled.
 * @param cifrao The currency symbol.
 * @param cadCurrency The currency code.
 * @param currencyText The currency text.
 * @param valueLabel The label for the value.
 * @param cadValue The value of the tag.
 * @param paymentSlipText The text of the payment slip.
 * @param paymentSlipValue The value of the payment slip.
 * @param paymentSlip Whether the payment slip is enabled.
 * @param creditToken The credit token.
 * @param tachado Whether the value is tachado.
 * @param discountLabel The label for the discount.
 * @param totalLabel The label for the total.
 * @param obmeRix Whether ObmeRix is enabled.
 * @param obmeRixText The text for ObmeRix.
 * @param pix Whether Pix is enabled.
 * @param pixText The text for Pix.
 */
@Parcelize
data class ValueTag(
    val value: Double? = 0.0,
    var enable: Boolean? = false,
    val cifrao: String? = "R$",
    val cadCurrency: String? = "",
    val currencyText: String? = "",
    val valueLabel: String? = "",
    val cadValue: Int? = 0,
    val paymentSlipText: String? = "",
    val paymentSlipValue: Double? = 0.0,
    val paymentSlip: Boolean = true,
    val creditToken: String? = "",
    val tachado: Boolean = false,
    val discountLabel: String? = "",
    val totalLabel: String? = "",
    val obmeRix: Boolean = true,
    val obmeRixText: String? = "",
    val pix: Boolean = true,
    val pixText: String? = "",
) : Parcelable
