/*
 * Builds an EasyPermissions AppSettingsDialog once, at construction, from either an activity or a
 * fragment, and keeps it until show is called. Both public constructors go through the same build
 * helper, so either host gets the same title, rationale, button and request-code settings.
 */
package permissions

import android.app.Activity
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.AppSettingsDialog

/**
 * The dialog that sends the user to the app's settings to grant a permission denied for good
 * (EasyPermissions' settings dialog), with the screen's title, text, buttons and request code.
 */
class PermissionRationaleDialog private constructor(private val dialog: AppSettingsDialog) {
    /**
     * The private primary constructor takes a finished dialog, so the dialog must be built inside
     * the delegation call, before any instance exists. That is why build lives in the companion.
     */
    constructor(
        activity: Activity, title: String?, rationale: String?, positiveButton: String?,
        negativeButton: String?, requestCode: Int
    ) : this(build(AppSettingsDialog.Builder(activity), title, rationale, positiveButton, negativeButton, requestCode))

    constructor(
        fragment: Fragment, title: String?, rationale: String?, positiveButton: String?,
        negativeButton: String?, requestCode: Int
    ) : this(build(AppSettingsDialog.Builder(fragment), title, rationale, positiveButton, negativeButton, requestCode))

    /**
     * Each call shows the same prebuilt dialog; later changes to the screen's strings do not reach
     * it.
     */
    fun show() = dialog.show()

    private companion object {
        fun build(
            builder: AppSettingsDialog.Builder, title: String?, rationale: String?,
            positiveButton: String?, negativeButton: String?, requestCode: Int
        ): AppSettingsDialog = builder
            .setTitle(title)
            .setRationale(rationale)
            .setPositiveButton(positiveButton)
            .setNegativeButton(negativeButton)
            .setRequestCode(requestCode)
            .build()
    }
}
