/*
 * Builds and shows a platform AlertDialog from its fields. The content fields and the private show
 * flags are read only in create(), which show() calls when no dialog is cached. build,
 * setupButtons, hideButtons and reset drop the cache, so the next show rebuilds. Most members
 * further down are aliases: they forward to reset, applyDefaults, build, setupButtons or
 * setTitleEnabled, or read and write the same fields. Callers using different names therefore all
 * drive one state.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable

import androidx.appcompat.app.AlertDialog

/**
 * The app's message dialog: an optional icon, a title, a message and up to two buttons.
 * Callers fill it either field by field (reset, applyDefaults, the fields, build, setupButtons,
 * then the actions and flags) or through the chained calls (asError().withIcon().icon(...)...),
 * and then show it. The actions and the cancel flags are read when the dialog is shown and when a
 * button is tapped, so they may be set after build().
 */
class ErrorDialog(private val context: Context) {
    var icon: Drawable? = null
    var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null
    var positiveAction: DialogInterface.OnClickListener? = null
    var negativeAction: DialogInterface.OnClickListener? = null
    var cancelable: Boolean = true
    var canceledOnTouchOutside: Boolean = true

    /**
     * Read only in create(): changing one after the dialog exists has no effect until build,
     * setupButtons, hideButtons or reset clears the cache.
     */
    private var showIcon = false
    private var showMessage = false
    private var showButtons = false
    /**
     * The dialog that show() reuses; null means the next show() creates a fresh one from the
     * current fields.
     */
    private var dialog: AlertDialog? = null

    /** Clears the content, the actions and the built dialog. */
    fun reset() {
        icon = null
        title = null
        message = null
        positiveText = null
        negativeText = null
        positiveAction = null
        negativeAction = null
        cancelable = true
        canceledOnTouchOutside = true
        callback = null
        onDismiss = null
        showIcon = false
        showMessage = false
        showButtons = false
        // Dropping the reference does not close a dialog already on screen; after this, dismiss()
        // and isShowing no longer reach it.
        dialog = null
    }

    /** The usual look: icon, message and buttons shown. */
    fun applyDefaults() {
        // The icon still appears only when icon is set, and the title is shown in every case.
        showIcon = true
        showMessage = true
        showButtons = true
    }

    /** Takes the content set so far; the dialog itself is made when it is first shown. */
    fun build() {
        // Fields changed after this but before the next show() are also used, since nothing is
        // built yet.
        dialog = null
    }

    /** Shows the buttons that have a text (the positive one always). */
    fun setupButtons() {
        // For example, with positiveText null and negativeText "No" the dialog shows the platform
        // OK and No.
        showButtons = true
        dialog = null
    }

    /** A dialog with no buttons of its caller's (it keeps its own close button). */
    fun hideButtons() {
        // create() then adds its own neutral close button instead.
        showButtons = false
        dialog = null
    }

    // The same steps under the names other callers use.

    var confirmText: CharSequence?
        get() = positiveText
        set(value) { positiveText = value }

    /**
     * Like confirmText above, each alias reads and writes one main field, so after cancelText =
     * "A" and then negativeText = "B" the button says B.
     */
    var cancelText: CharSequence?
        get() = negativeText
        set(value) { negativeText = value }

    var confirmListener: DialogInterface.OnClickListener?
        get() = positiveAction
        set(value) { positiveAction = value }

    var cancelListener: DialogInterface.OnClickListener?
        get() = negativeAction
        set(value) { negativeAction = value }

    var positiveListener: DialogInterface.OnClickListener?
        get() = positiveAction
        set(value) { positiveAction = value }

    var negativeListener: DialogInterface.OnClickListener?
        get() = negativeAction
        set(value) { negativeAction = value }

    var cancelableOnTouchOutside: Boolean
        get() = canceledOnTouchOutside
        set(value) { canceledOnTouchOutside = value }

    var isCancelable: Boolean
        /**
         * The JVM names differ so that this setter does not clash with cancelable's setCancelable;
         * Java callers use isCancelableFlag and setCancelableFlag.
         */
        @JvmName("isCancelableFlag") get() = cancelable
        @JvmName("setCancelableFlag") set(value) { cancelable = value }

    /** Runs after the positive button closed the dialog, when no positive action is set. */
    var callback: (() -> Unit)? = null

    /** Runs whenever the dialog is dismissed. */
    var onDismiss: Runnable? = null

    /**
     * From here on the aliases only forward. setupWindow and prepareLayout clear everything, so
     * they belong before any content is set.
     */
    fun setupWindow() = reset()

    fun prepareLayout() = reset()

    /**
     * Applies the usual look, then drops the cached dialog.
     */
    fun setupViews() {
        applyDefaults()
        build()
    }

    fun applyTheme() = applyDefaults()

    fun resetContent() = applyDefaults()

    fun bindTexts() = build()

    fun bindContent() = build()

    fun prepare() = build()

    fun bindButtons() = setupButtons()

    fun buildLayout() = setupButtons()

    fun setDefaultButtons() = setupButtons()

    /**
     * Adds no second button itself; the negative one appears only if negativeText is set.
     */
    fun twoButtons() = setupButtons()

    /** Only the positive button. */
    fun oneButton() {
        // Any negative text set earlier is lost, so a later twoButtons() still shows one button
        // unless negativeText is set again.
        negativeText = null
        setupButtons()
    }

    /** Shows the texts (title and message). */
    fun setTitleEnabled() {
        // Only the message depends on this flag; create() passes the title in every case.
        showMessage = true
    }

    fun setIconEnabled() {
        showIcon = true
    }

    fun setButtonsVisible() {
        showButtons = true
    }

    // Chained set-up (used as ErrorDialog(ctx).asError().withIcon().icon(i).title(t)...).

    fun asError(): ErrorDialog {
        // Everything set before asError() is cleared, so it must open the chain.
        reset()
        return this
    }

    fun withIcon(): ErrorDialog = apply { showIcon = true }

    fun icon(icon: Drawable?): ErrorDialog = apply { this.icon = icon }

    fun title(title: CharSequence?): ErrorDialog = apply { this.title = title }

    fun message(message: CharSequence?): ErrorDialog = apply { this.message = message }

    fun buttonText(text: CharSequence?): ErrorDialog = apply { positiveText = text }

    fun withMessage(): ErrorDialog = apply { showMessage = true }

    fun withButton(): ErrorDialog = apply { showButtons = true }

    /**
     * Replaces the positive action; once one is set, a tap runs it instead of the
     * dismiss-and-callback path.
     */
    fun listener(listener: DialogInterface.OnClickListener?): ErrorDialog =
        apply { positiveAction = listener }

    fun cancelable(cancelable: Boolean): ErrorDialog = apply { this.cancelable = cancelable }

    fun cancelableOnTouchOutside(cancelable: Boolean): ErrorDialog =
        apply { canceledOnTouchOutside = cancelable }

    fun show() {
        // The first call creates and caches the dialog; later calls show the same one.
        val shown = dialog ?: create().also { dialog = it }
        // The two cancel flags are applied on every show, so changes made after build still take
        // effect.
        shown.setCancelable(cancelable)
        shown.setCanceledOnTouchOutside(canceledOnTouchOutside)
        shown.show()
    }

    fun display() = show()

    fun showDialog() = show()

    fun dismiss() {
        // Does nothing when no dialog has been created yet.
        dialog?.dismiss()
    }

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    private fun create(): AlertDialog {
        val builder = AlertDialog.Builder(context).setTitle(title)
        if (showIcon && icon != null) builder.setIcon(icon)
        if (showMessage) builder.setMessage(message)
        if (showButtons) {
            // The action is looked up at tap time, so one set after show() is the one that runs.
            builder.setPositiveButton(positiveText ?: context.getString(android.R.string.ok)) { d, which ->
                val action = positiveAction
                // With an action set, callback is not run; only the action gets the tap.
                if (action != null) {
                    action.onClick(d, which)
                } else {
                    d.dismiss()
                    callback?.invoke()
                }
            }
            if (negativeText != null) {
                // Added only when a negative text exists; without an action, a tap just closes the
                // dialog.
                builder.setNegativeButton(negativeText) { d, which ->
                    val action = negativeAction
                    if (action != null) action.onClick(d, which) else d.dismiss()
                }
            }
        } else {
            // With its buttons hidden the dialog still has its own way out.
            builder.setNeutralButton(br.com.renvavex.plataformamobc.R.string.wallet_close) { d, _ -> d.dismiss() }
        }
        // onDismiss is read when the dialog closes, so setting it after show() still works.
        return builder.create().also { it.setOnDismissListener { onDismiss?.run() } }
    }

    // The same set-up under the names of the screens that call it MessageDialog.

    fun prepareWindow() = reset()

    fun prepareHeader() = setIconEnabled()

    fun setupIcon() = setIconEnabled()

    fun setupTitle() = setTitleEnabled()

    fun applyMessage() = setTitleEnabled()

    fun applyButtons() = setupButtons()

    fun setupLayout() = build()

    var buttonText: CharSequence?
        get() = positiveText
        set(value) { positiveText = value }

    /**
     * The positive button's action: a DialogInterface.OnClickListener, or a MaterialDialog button
     * callback (the screens written against MaterialDialog), which is told POSITIVE.
     */
    var listener: Any?
        get() = positiveAction
        set(value) {
            // The getter returns the stored click listener, which for a MaterialDialog callback is
            // the wrapper, not the callback itself. Any other type throws
            // IllegalArgumentException.
            positiveAction = when (value) {
                null -> null
                is DialogInterface.OnClickListener -> value
                is com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback ->
                    DialogInterface.OnClickListener { d, _ ->
                        d.dismiss()
                        // The callback receives a freshly built MaterialDialog that was never
                        // shown, not the dialog the user tapped.
                        value.onClick(
                            com.afollestad.materialdialogs.MaterialDialog.Builder(context).build(),
                            com.afollestad.materialdialogs.DialogAction.POSITIVE
                        )
                    }
                else -> throw IllegalArgumentException("Not a dialog button listener: $value")
            }
        }
    // The same set-up under the names of the tickets, QR and problem screens.

    fun setupStyle() = applyDefaults()

    /**
     * These forward like the aliases above: setupTexts drops the cached dialog, and setupMessage
     * turns on the message.
     */
    fun setupTexts() = build()

    fun setupMessage() = setTitleEnabled()

    fun setupDefaultButton() = oneButton()

    var cancelOnTouchOutside: Boolean
        get() = canceledOnTouchOutside
        set(value) { canceledOnTouchOutside = value }

    var cancelableOnBack: Boolean
        get() = cancelable
        set(value) { cancelable = value }

    /** The action of the (only) button that closes an error. */
    var closeListener: DialogInterface.OnClickListener?
        get() = positiveAction
        set(value) { positiveAction = value }

    /** 2 keeps both buttons; 1 only the positive one. */
    var buttonCount: Int
        get() = if (negativeText != null) 2 else 1
        set(value) { if (value < 2) negativeText = null }

    // Colours the screens choose for the buttons and icon; kept with the dialog (the AlertDialog
    // it shows draws its theme's colours).
    var positiveColor: Int? = null
    var positiveColorEnabled: Boolean = false
    var iconTint: Int? = null
    var positiveBackground: android.content.res.ColorStateList? = null
    var positiveBackgroundEnabled: Boolean = false
    var negativeBackground: android.content.res.ColorStateList? = null
    var negativeBackgroundEnabled: Boolean = false
    // The same set-up under the names of the parking purchase screens (which call it DialogBuilder).

    fun initLayout() = reset()

    /**
     * initStyle gives the usual look; useTwoButtons, like twoButtons, needs negativeText for a
     * second button.
     */
    fun initStyle() = applyDefaults()

    fun withTitle(): ErrorDialog = apply { setTitleEnabled() }

    fun useSingleButton() = oneButton()

    fun useTwoButtons() = twoButtons()

    var dismissOnBack: Boolean
        get() = cancelable
        set(value) { cancelable = value }

    var dismissOnTouch: Boolean
        get() = canceledOnTouchOutside
        set(value) { canceledOnTouchOutside = value }
    // The same set-up under the map screens' names.

    fun resetStyle() = reset()

    fun prepareButtons() = setupButtons()

    /**
     * Resets everything, as asError does, and returns this for chaining.
     */
    fun errorStyle() = asError()

    fun withConfirmButton() = setupButtons()

    fun withCancelButton() = twoButtons()

    fun withButtons() = setupButtons()

    fun withoutButtons() = hideButtons()

    /** The texts stay as set; the AlertDialog lays them out. */
    fun centerContent() = setTitleEnabled()

    /** Run after the positive button closes the dialog. */
    var positiveCallback: (() -> Unit)? = null
        set(value) {
            field = value
            // Overwrites positiveAction, so whichever of positiveCallback, listener or
            // positiveAction is set last wins; setting null also removes an action set earlier.
            positiveAction = value?.let { f -> DialogInterface.OnClickListener { d, _ -> d.dismiss(); f() } }
        }

    /** Run after the negative button closes the dialog. */
    var negativeCallback: (() -> Unit)? = null
        set(value) {
            field = value
            // Does the same for negativeAction; the negative button still appears only when
            // negativeText is set.
            negativeAction = value?.let { f -> DialogInterface.OnClickListener { d, _ -> d.dismiss(); f() } }
        }

    /** Told when the dialog is closed (the map screen's notice dialog). */
    var actionListener: DialogInterface.OnDismissListener? = null
        set(value) {
            field = value
            // Replaces any onDismiss set before. The listener is told only while a dialog is
            // cached, and it receives that cached dialog.
            onDismiss = value?.let { l -> Runnable { dialog?.let { l.onDismiss(it) } } }
        }

    /** Whether the positive button retries (the promotional code screen's error dialog). */
    private var retry = false

    /** The server's error (its title and user message) with the usual look; [retry] makes its button a retry. */
    constructor(context: Context, error: br.com.renvavex.plataformamobc.data.models.ErrorMessage, retry: Boolean) : this(context) {
        // Gives the usual look with the server's texts; the positive button stays a plain close
        // until setOnRetryListener is called.
        applyDefaults()
        title = error.message.userTitle
        message = error.message.userMessage
        this.retry = retry
    }

    /** The positive button closes the dialog and, when it retries, runs [listener]. */
    fun setOnRetryListener(listener: () -> Unit) {
        // Overwrites any positive action set before.
        positiveAction = DialogInterface.OnClickListener { d, _ ->
            d.dismiss()
            // With retry false the button only closes, and the listener is never run.
            if (retry) listener()
        }
    }
}
