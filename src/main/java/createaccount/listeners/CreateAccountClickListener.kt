/*
 * One click listener serves several create-account buttons, picked by the action code. Code 1
 * handles image choice behind camera and storage permissions. Code 0 opens FlagActivity for a
 * result, 4 validates and submits, 3 toggles terms acceptance, and 2 goes back. Any other code
 * opens the configured FAQ URL in BrowserActivity.
 */
package createaccount.listeners

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog.Builder
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import dialogs.DialogButtonListener
import app.permissions.PermissionUtils

class CreateAccountClickListener(
    private val activity: CreateAccountActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                // If either permission is missing, both are requested together with the camera
                // rationale under the activity's permissionRequestCode. The image dialog appears
                // only on a later click, once both are granted.
                val permissionsGranted = arrayListOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val hasCameraPermission =
                    PermissionUtils.checkPermission(activity, permissionsGranted[0])
                val hasWriteExternalStoragePermission =
                    PermissionUtils.checkPermission(activity, permissionsGranted[1])
                if (!hasCameraPermission || !hasWriteExternalStoragePermission) {
                    PermissionUtils.requestPermissionsWithRationale(
                        activity,
                        activity.getString(R.string.rationale_camera),
                        activity.permissionRequestCode,
                        permissionsGranted[0],
                        permissionsGranted[1]
                    )
                } else {
                    val builder = Builder(activity)
                    builder.setTitle(activity.getString(R.string.choose_image))
                    // DialogButtonListener with code 6 receives the chosen index: 0 for the camera
                    // item, 1 for the gallery item, following the array order.
                    builder.setItems(
                        arrayOf(
                            activity.getString(R.string.open_camera),
                            activity.getString(R.string.gallery)
                        ),
                        DialogButtonListener(activity, 6)
                    )
                    builder.show()
                }
            }

            0 -> {
                val intent = Intent(activity, FlagActivity::class.java)
                // The activity's result handling must check for request code 3 to receive
                // FlagActivity's answer.
                activity.startActivityForResult(intent, 3)
            }

            4 -> {
                // Submitting needs all three flags. Otherwise an invalid form is reported first,
                // and every other failure gets the same toast. Example: the form is valid and an
                // option is chosen but terms are not accepted, so the toast still says
                // error_no_optional_chosen.
                if (activity.isTermsAccepted && activity.isFormValid && activity.optionChecked) {
                    activity.submit()
                } else if (!activity.isFormValid) {
                    BaseActivity.showToast(activity, activity.getString(R.string.empty_or_invalid_values), 0)
                } else {
                    BaseActivity.showToast(activity, activity.getString(R.string.error_no_optional_chosen), 0)
                }
            }

            3 -> {
                // Flips acceptance on each click; refresh then updates the screen from the new
                // value.
                activity.isTermsAccepted = !activity.isTermsAccepted
                activity.refresh()
            }

            2 -> {
                activity.onBackPressed()
            }

            else -> {
                val bundle = Bundle()
                // The URL is the configuration's FAQ link at click time.
                bundle.putString("url", activity.appPreferenceHelper.configuration.urlFAQ)
                activity.navigateTo(bundle, BrowserActivity::class.java)
            }
        }
    }
}
