/*
 * Handles clicks on the profile screen by an action code fixed at construction, running everything
 * in the scope of the given ProfileFragment. Code 0 opens either a single-choice picture dialog or
 * ProfileEditActivity; codes 1 to 3 request camera permissions; codes 4 to 6 build the same kind
 * of confirmation dialog and differ only in message text and in the DialogFactory and
 * FragmentDialogListener codes they pass. Code 5 also reloads the profile image from the stored
 * user, and 7 or any other code opens the delete-account dialog.
 */
package app.profile

import callbacks.DialogFactory
import selection.DialogItemClickListener
import selection.DialogListener
import android.net.Uri
import android.text.Html
import android.util.Base64
import android.view.View
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog.Builder
import dialogs.ErrorDialog
import com.squareup.picasso.Picasso

class ProfileFragmentClickListener(
    private val fragment: ProfileFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                0 -> {
                    // The check goes through a ProfileFragment-level function, not through state
                    // of this fragment instance.
                    if (ProfileFragment.isPictureEditOnly()) {
                        val list = listOf(
                            getString(2131952595),
                            getString(2131951898)
                        )
                        // The IntRef holds the chosen index and is shared by the item listener and
                        // the positive button listener; starting at -1 means no item is
                        // preselected.
                        with(Ref.IntRef()) {
                            element = -1
                            val builder = Builder(requireContext(), 2132017154).apply {
                                setTitle(getString(2131951892))
                                setNegativeButton(getString(2131951746), null)
                                // this@with is the IntRef, so DialogListener can read whichever
                                // index was picked before confirm is pressed.
                                setPositiveButton(
                                    getString(2131952296),
                                    DialogListener(5, this@with, fragment)
                                )
                                setSingleChoiceItems(list.toTypedArray(), element, DialogItemClickListener(this@with, 1))
                            }
                            builder.show()
                        }
                    } else to(ProfileEditActivity::class.java)
                }
                1 -> requestCameraPermissions()
                2 -> requestCameraPermissions()
                3 -> requestCameraPermissions()
                4 -> {
                    // globalId is refreshed from the stored user; when there is no user or its
                    // globalId is null, the current value is kept.
                    val savedUser = appPreferenceHelper.user
                    globalId = savedUser?.globalId ?: globalId

                    // context is null once the fragment is detached, so this throws instead of
                    // building a dialog without one.
                    val dialogContext = context ?: throw IllegalArgumentException("The context cannot be null.")
                    val titleText = getString(2131952601)
                    val messageText = getString(2131952515)
                    val confirmButtonText = getString(2131952511)
                    val cancelButtonText = getString(2131951746)
                    val onCancel = DialogFactory(13)
                    val onConfirm = FragmentDialogListener(fragment, 1)
                    // The texts are assigned after setupWindow and setupViews and before bindTexts
                    // and bindButtons; cases 5 and 6 repeat this same sequence.
                    ErrorDialog(dialogContext).apply {
                        setupWindow()
                        setupViews()
                        title = titleText
                        message = Html.fromHtml(messageText)
                        confirmText = confirmButtonText
                        cancelText = cancelButtonText
                        bindTexts()
                        bindButtons()
                        confirmListener = onConfirm
                        cancelListener = onCancel
                        cancelable = false
                        cancelOnTouchOutside = false
                    }.show()
                }
                5 -> {
                    val savedUser = appPreferenceHelper.user
                    globalId = savedUser?.globalId ?: globalId

                    val dialogContext = context ?: throw IllegalArgumentException("The context cannot be null.")
                    val titleText = getString(2131952601)
                    val messageText = getString(2131952516)
                    val confirmButtonText = getString(2131952511)
                    val cancelButtonText = getString(2131951746)
                    val onCancel = DialogFactory(12)
                    val onConfirm = FragmentDialogListener(fragment, 0)
                    ErrorDialog(dialogContext).apply {
                        setupWindow()
                        setupViews()
                        title = titleText
                        message = Html.fromHtml(messageText)
                        confirmText = confirmButtonText
                        cancelText = cancelButtonText
                        bindTexts()
                        bindButtons()
                        confirmListener = onConfirm
                        cancelListener = onCancel
                        cancelable = false
                        cancelOnTouchOutside = false
                    }.show()
                    // The image click is pointed at action 1, so later taps on the image request
                    // camera permissions.
                    binding.profileImage.setOnClickListener(ProfileFragmentClickListener(fragment, 1))
                    // Loading is skipped when there is no stored image, and the view keeps what it
                    // already shows.
                    if (!(user.profileImage.isNullOrEmpty())) {
                        // Throws if the fragment is no longer attached
                        requireContext()
                        val imageView = binding.profileImage
                        // The stored image is a Base64-encoded URI
                        val bytes = user.profileImage?.let {
                            // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw
                            // IllegalArgumentException.
                            Base64.decode(it.toByteArray(Charset.forName("UTF-8")), 0)
                        }
                        // Empty decoded output is skipped, because it would give an empty URI
                        // string.
                        if (bytes != null && bytes.isNotEmpty()) {
                            val uri = Uri.parse(String(bytes, Charset.forName("UTF-8")))
                            // Picasso loads asynchronously into the view, resized to 300 by 300
                            // and center-cropped without a fade, and shows a drawable resource if
                            // loading fails.
                            Picasso.get().load(uri).apply {
                                centerCrop()
                                noFade()
                                resize(300, 300)
                                error(2131231042)
                            }.into(imageView)
                        }
                    }
                }
                // Unlike codes 4 and 5, this case does not refresh globalId before the dialog.
                6 -> {
                    val dialogContext = context ?: throw IllegalArgumentException("The context cannot be null.")
                    val titleText = getString(2131952601)
                    val messageText = getString(2131952514)
                    val confirmButtonText = getString(2131952511)
                    val cancelButtonText = getString(2131951746)
                    val onCancel = DialogFactory(14)
                    val onConfirm = FragmentDialogListener(fragment, 2)
                    ErrorDialog(dialogContext).apply {
                        setupWindow()
                        setupViews()
                        title = titleText
                        message = Html.fromHtml(messageText)
                        confirmText = confirmButtonText
                        cancelText = cancelButtonText
                        bindTexts()
                        bindButtons()
                        confirmListener = onConfirm
                        cancelListener = onCancel
                        cancelable = false
                        cancelOnTouchOutside = false
                    }.show()
                }
                // The else branch also covers negative codes and every code above 7.
                7 -> fragment.showDeleteAccountDialog()
                else -> fragment.showDeleteAccountDialog()
            }
        }
    }
}
