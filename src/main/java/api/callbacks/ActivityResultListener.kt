package api.callbacks

import views.UserUpdateView

/**
 * The purchase and release screens (ConfirmBuyActivity, QrCodeActivity, ConfirmNewBuyBikesActivity,
 * ConfirmBuyCreditsActivity, ListWelroFenActivity) name the user update view under this name.
 */
typealias ActivityResultListener = UserUpdateView
