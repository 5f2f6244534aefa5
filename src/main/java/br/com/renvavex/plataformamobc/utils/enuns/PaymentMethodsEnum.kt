/*
 * Enums are serialized by constant name, so renaming a constant changes what is written into the
 * extra.
 */
package br.com.renvavex.plataformamobc.utils.enuns

/**
 * The payment method picked on the payment options screen and passed back to the purchase
 * screens (as a Serializable extra): DEFAULT until one is chosen; KEY is the PIX key option.
 */
enum class PaymentMethodsEnum {
    DEFAULT,
    CREDIT,
    CARD,
    BILLET,
    WALLET_RENVAVEX,
    BONUS,
    PIX,
    KEY
}
