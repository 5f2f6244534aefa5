/*
 * Handles clicks on the registration screen by kind: toggling the upload flag, opening the
 * configured website in a browser screen, submitting, going back, or opening the photo choice
 * dialog. Kinds 0 and 2 share the activity's flags with updateSubmitButton and submitRegistration.
 * Any kind above 3, and any negative kind, takes the photo branch.
 */
package app.sms

import android.Manifest
import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.dialog.DialogButtonListener
import app.permissions.PermissionUtils
import base.BaseActivity

class ClickAction(val activity: RegisterAccountActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val self = activity
                // Flips uploadPending, then re-checks the submit button, which reads this flag
                // together with the others.
                self.uploadPending = !self.uploadPending
                self.updateSubmitButton()
            }
            1 -> {
                val self = activity
                Bundle().apply {
                    putString("url", self.appPreferenceHelper.configuration.urlWebsite)
                }.let {
                    self.openActivity(it, BrowserActivity::class.java)
                }
            }
            2 -> {
                val self = activity
                // Submitting needs all three flags. Otherwise a missing canCreateAccount gets its
                // own message, and any other missing flag shares the second message.
                if (self.uploadPending && self.canCreateAccount && self.showDefaultIcon) {
                    self.submitRegistration()
                } else {
                    if (!self.canCreateAccount) {
                        BaseActivity.showToast(self, self.getString(2131952353), 0)
                    } else {
                        BaseActivity.showToast(self, self.getString(2131952509), 0)
                    }
                }
            }
            3 -> {
                val self = activity
                self.onBackPressed()
            }
            else -> {
                val self = activity
                val permissions = arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // Both permissions must already be held before the choice dialog opens; if either
                // is missing, both are requested together.
                val hasCamera = PermissionUtils.hasPermission(self, permissions[0])
                val hasStorage = PermissionUtils.hasPermission(self, permissions[1])
                if (hasCamera && hasStorage) {
                    androidx.appcompat.app.AlertDialog.Builder(self).apply {
                        setTitle(self.getString(2131952452))
                        setItems(
                            arrayOf(self.getString(2131952456), self.getString(2131951749)),
                            DialogButtonListener(self, 1)
                        )
                    }.show()
                } else {
                    PermissionUtils.requestPermissions(self, self.getString(2131952378), self.maxNameLength, arrayOf(permissions[0], permissions[1]))
                }
            }
        }
    }
}
