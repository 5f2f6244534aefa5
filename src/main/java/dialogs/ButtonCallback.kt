package dialogs

/** Called when a button of [dialog] is pressed. */
interface ButtonCallback {
    fun onClick(dialog: StationViewHolder, which: DialogAction)
}
