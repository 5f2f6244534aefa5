/*
 * Handles the result of a bitmap load according to the kind given at construction: kind 0 passes
 * the bitmap to the push service to show a notification, and any other kind sets it as the leading
 * icon of the login form's e-mail field. Each branch casts the wrapped context to the concrete
 * type it needs, so the kind and the context must match.
 */
package app.image

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import bitmap.BitmapCallback
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import app.ui.binding.ActivityLoginCredentialsBinding

// The login form's e-mail field under the name this target uses.
private val ActivityLoginCredentialsBinding.emailField get() = tieEmail

class BitmapTarget(
    private val context: ContextWrapper,
    private val kind: Int
) : BitmapCallback {

    override fun onBitmapLoaded(bitmap: Bitmap?) {

        when (kind) {
            // Push Notification
            0 -> {
                (context as MyFirebaseMessagingService).showNotification(bitmap, true)
            }

            else -> {
                // Throws ClassCastException when a non-zero kind was paired with a context other
                // than the login activity.
                val loginCredentialActivity = context as LoginCredentialsActivity
                // Load Image on edittext
                val icon = BitmapDrawable(
                    loginCredentialActivity.resources, bitmap
                )

                loginCredentialActivity.binding.emailField.setCompoundDrawablesWithIntrinsicBounds(
                    icon, null, null, null
                )
            }
        }
    }

    /** A push whose picture fails to load is shown without it. */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        if (kind == 0) (context as MyFirebaseMessagingService).showNotification(null, false)
    }
}
