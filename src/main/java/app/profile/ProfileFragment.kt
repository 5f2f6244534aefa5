/*
 * Loads the stored user and builds the screen in onViewCreated, which must run before any click or
 * presenter callback because it fills the lateinit preferences and presenters that they read.
 * Buttons get click listeners keyed by number, and both presenters share this fragment's one
 * CompositeDisposable, which onDestroyView clears. Once the camera is granted, either at once or
 * after the system prompt, requestCameraPermissions opens the edit screen in photo mode for a
 * result.
 */
package app.profile

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.config.RequestCodes
import app.config.UiHelper
import app.model.request.ValidateEmailRequest
import app.model.request.ValidateSmsRequest
import app.payment2.MobilePresenter
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import app.ui.binding.FragmentProfileBinding
import base.BaseView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * The profile tab (HomeMenuFragment, ProfileActivity): the user's picture, the profile editing,
 * logging out and deleting the account. Its listeners (ProfileFragmentClickListener,
 * ProfileDialogClickListener, DeleteAccountListener, FragmentDialogListener) read its fields.
 */
class ProfileFragment : BaseFragment(), BaseView {

    lateinit var appPreferenceHelper: PreferenceStore

    /** The login presenter (profile validation requests). */
    lateinit var presenterLogin: MobilePresenter

    /** The delete-account presenter (MultiPresenter kind 29). */
    lateinit var deleteAccountPresenter: MultiPresenter

    lateinit var binding: FragmentProfileBinding

    /**
     * Empty until onViewCreated copies the stored user's global id, and stays empty when that id
     * is null.
     */
    var globalId: String = ""

    /**
     * Replaced in onViewCreated by the stored user, or by a fresh User when none is stored.
     */
    var user: User = User()

    lateinit var validateSMSRequest: ValidateSmsRequest

    lateinit var validateEmailRequest: ValidateEmailRequest

    /**
     * Owned by this fragment and handed to both presenters; onDestroyView clears it rather than
     * disposing it, so it still accepts subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appPreferenceHelper = PreferenceStore(requireContext())
        user = appPreferenceHelper.user ?: User()
        globalId = user.globalId ?: ""
        // Only an explicit false sets the shared flag; true or null clears it. The flag sits in
        // the companion, so the last profile view created decides it for all instances.
        pictureEditOnly = user.isEnableToUpdate == false
        presenterLogin = MobilePresenter(6)
        presenterLogin.attachView(this)
        presenterLogin.disposables = disposables
        presenterLogin.context = requireContext()
        deleteAccountPresenter = MultiPresenter(requireContext(), disposables, this, null, 29)

        // The picture and the edit button share listener number 0, so both start the same action.
        binding.profileImage.setOnClickListener(ProfileFragmentClickListener(this, 0))
        binding.btEditProfile.setOnClickListener(ProfileFragmentClickListener(this, 0))
        binding.btEditAddress.setOnClickListener { to(ProfileAddressActivity::class.java) }
        binding.btLogout.setOnClickListener(ProfileFragmentClickListener(this, 4))
        binding.btDeleteAccount.setOnClickListener(ProfileFragmentClickListener(this, 5))
    }

    override fun onDestroyView() {
        // Disposes the pending requests before the view goes, so their callbacks stop reaching
        // this fragment's views.
        disposables.clear()
        super.onDestroyView()
    }

    /** Opens [cls] from the profile. */
    fun to(cls: Class<*>) = openActivity(cls)

    fun startActivityForResult(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    /** Asks for the camera; once granted, the profile editing opens in its photo mode. */
    fun requestCameraPermissions() {
        // When the camera is not yet granted, the system prompt's answer returns to
        // onRequestPermissionsResult under CAMERA_REQUEST_CODE.
        if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) openPhotoEdit()
        else requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull treats the empty result Android delivers for a cancelled request as a
        // denial; a denial does nothing.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) openPhotoEdit()
    }

    private fun openPhotoEdit() {
        val bundle = Bundle()
        bundle.putInt(RequestCodes.EXTRA_TYPE, RequestCodes.TYPE_PHOTO)
        openActivityForResult(RequestCodes.EDIT_PROFILE_REQUEST_CODE, bundle, ProfileEditActivity::class.java)
    }

    /** Asks whether to delete the account; confirming deletes it on the server. */
    fun showDeleteAccountDialog() = ProfileFragmentClickListener(this, 5).onClick(null)

    fun showProgress(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLoading(show: Boolean) = showProgress(show)

    override fun showError(error: ErrorMessage) {
        showProgress(false)
        // isAdded guards requireActivity, which throws once the fragment is detached, for instance
        // when an error arrives after the user has left the screen.
        if (isAdded) UiHelper.createErrorDialog(requireActivity(), error).show()
    }

    companion object {
        private const val CAMERA_REQUEST_CODE = 1

        /**
         * Set for a user the service does not let update the profile data (isEnableToUpdate false):
         * the profile then offers a choice of the profile or a new picture (the edit screen's photo mode).
         */
        var pictureEditOnly = false

        fun isPictureEditOnly(): Boolean = pictureEditOnly
    }
}
