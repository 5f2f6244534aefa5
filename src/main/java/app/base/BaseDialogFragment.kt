package app.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the payment sheets (the purchase summary and its slide-to-confirm step). */
open class BaseDialogFragment : BottomSheetDialogFragment()
