package dialogs

import com.afollestad.materialdialogs.MaterialDialog as StationViewHolder

/** Called when a button of [dialog] is pressed. */
interface ButtonCallback {
    fun onClick(dialog: StationViewHolder, which: DialogAction)
}
