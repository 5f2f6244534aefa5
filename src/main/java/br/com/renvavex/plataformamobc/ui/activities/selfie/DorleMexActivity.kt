/*
 * Runs a two-stage identity check: a document capture, then a face liveness session, both started
 * from one action button. The `step` field decides what a button press does, and
 * `onActivityResult` moves `step` from 0 to 1 once the document detector returns a result whose
 * `e()` is true. The screen's title, three image/text rows and button label come from the stored
 * user's `layoutCAF`. The rows are filled from `layout_sc2` at start and from `layout_sc4` after
 * the document succeeds. Camera and media permissions are requested through EasyPermissions, and
 * denials lead to a settings rationale dialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import base.BaseActivity
import starter.LivenessStarter
import permissioncheck.PermissionChecker
import interactors.CombateAFraudeInteractor
import kml.KmlLoader
import listeners.LimitFrontClickListener
import pub.devrel.easypermissions.EasyPermissions
import permissions.PermissionRationaleDialog
import pub.devrel.easypermissions.AfterPermissionGranted
import permissions.PermissionRequester
import app.config.UiHelper
import app.databinding.ActivityDorleMexBinding
import app.datetime.ComponentProcessor
import app.datetime.DateTimeParser
import app.datetime.TabIndicatorHelper
import app.di.DependencyModule
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import config.AppConfig
import runstate.LivenessRunState
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import com.ixritro.facelivenessiproov.input.FaceLiveness
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.UploadType
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import detector.DetectorViewUtils
import com.squareup.picasso.Picasso
import liveness.LivenessConfig
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.UUID

/**
 * The activity is handed to its presenter as `secondaryDependency`, so the presenter can reach the
 * listener and requester callbacks implemented here.
 */
class DorleMexActivity : BaseActivity(),
    LimitFrontClickListener, PermissionRequester {
    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {
    }

    /**
     * Built again on each press at step 0, so every document capture starts from a fresh detector.
     */
    var documentDetector: DocumentDetector? = null
    /**
     * Holds the last result read from the detector's returned intent, whether it succeeded or not.
     */
    var documentDetectorResult: DocumentDetectorResult? = null
    var layoutCaf: LayoutCAF? = null
    /**
     * Spread as varargs into the `DocumentDetector` constructor.
     */
    val documentTypes = arrayOf(UploadType.QUINARY)
    /**
     * Filled from the stored user's token with `toString()`, so a missing user or token gives the
     * text "null" here rather than an empty string.
     */
    var cafId: String = ""
    var userIdentifier: String? = ""
    var sessionToken = ""

    /**
     * 0 launches the document detector and 1 starts liveness; the button handler also treats -1 as
     * back and any other value as a title refresh.
     */
    var step = 0
    var progressBar: ProgressBar? = null
    var loadingLayout: ConstraintLayout? = null

    /**
     * Passed to `start` and matched again in `onActivityResult` to tell document results from
     * liveness results.
     */
    val documentRequestCode: Int = 1
    private val livenessRequestCode: Int = 2

    companion object {
        @JvmField
        val noRequestCode = 0

        /**
         * Both permission tasks share this code, so one grant callback from EasyPermissions
         * applies to both methods.
         */
        private const val REQUEST_PERMISSION = 1233
    }

    lateinit var binding: ActivityDorleMexBinding
    lateinit var presenter: MultiPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDorleMexBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // `sessionProvider` is assigned before `build()` is called, and the built module supplies
        // the preference store that holds the user.
        appPreferenceHelper = DependencyModule().run {
            sessionProvider = AppConfig(this@DorleMexActivity, false)
            build().provideNotificationHelper()
        }

        presenter = MultiPresenter()
        presenter = MultiPresenter().apply {
            primaryDependency = CombateAFraudeInteractor()
            viewOrContext = this@DorleMexActivity
        }
        presenter.secondaryDependency = this

        binding.slideToAct.apply {
            onSlideCompleteListener = KmlLoader(this@DorleMexActivity, 6)
            onSlideResetListener = TabIndicatorHelper()
            onSlideUserFailedListener = ComponentProcessor()
            onSlideToActAnimationEventListener = DateTimeParser()
        }

        // Every read goes through safe calls, so a missing user leaves `layoutCaf` and
        // `userIdentifier` null and leaves `cafId` as "null".
        layoutCaf = appPreferenceHelper.user?.selfieCAF?.layoutCAF
        cafId = appPreferenceHelper.user?.selfieCAF?.token.toString()
        userIdentifier = appPreferenceHelper.user?.cpf

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // No document fragment is on the stack yet, so this sets the `layout_sc2` title.
        updateTitle()

        loadingLayout = findViewById<ConstraintLayout>(R.id.loading_layout)
        progressBar = findViewById<ProgressBar>(R.id.progress_bar)

        with(binding) {

            // `options` indices 0, 1 and 2 fill the three rows in order. The safe calls only guard
            // against null, so a list with fewer than three entries throws on `get`.
            Picasso.get().load(layoutCaf?.layout_sc2?.options?.get(0)?.urlImage.toString()).into(ivTakePhotos)
            tvTakePhotos.text = layoutCaf?.layout_sc2?.options?.get(0)?.description

            Picasso.get().load(layoutCaf?.layout_sc2?.options?.get(1)?.urlImage.toString()).into(ivTakeSelfie)
            tvTakeSelfie.text = layoutCaf?.layout_sc2?.options?.get(1)?.description

            Picasso.get().load(layoutCaf?.layout_sc2?.options?.get(2)?.urlImage.toString()).into(ivAllDone)
            tvAllDone.text = layoutCaf?.layout_sc2?.options?.get(2)?.description

            actionButton.text = layoutCaf?.layout_sc2?.buttonLabel
        }

        // Both requests run on every creation and do nothing if the permission is already held.
        cameraPermissiontask()
        readPermissiontask()

        binding.actionButton.setOnClickListener {
            when (step) {
                1 -> {
                    startLivenessCheck()
                }
                -1 -> {
                    onBackPressed()
                }
                0 -> {
                    // The button stays disabled until the document result comes back
                    // (onActivityResult), good or cancelled.
                    binding.actionButton.isEnabled = false
                    // The button is disabled just above, so a second tap cannot start another
                    // detector before the first returns.
                    documentDetector = DocumentDetector(cafId, *documentTypes)

                    documentDetector!!.start(this, documentRequestCode)
                }
                else -> {
                    updateTitle()
                }
            }
        }
    }

    /**
     * Matches on the text of the top fragment's `toString()`. With no fragments, `lastOrNull()`
     * gives null and its text is "null", so the `layout_sc2` title is chosen.
     */
    fun updateTitle() {
        val currentFragment = supportFragmentManager.fragments.lastOrNull()
        if (currentFragment.toString().contains("ChooseDocumentFragment")) {
            supportActionBar?.title = layoutCaf?.layout_sc3?.title
        } else {
            supportActionBar?.title = layoutCaf?.layout_sc2?.title
        }
    }

    /**
     * Builds a liveness config from `cafId` and starts a session for `userIdentifier`, unless
     * `LivenessRunState` already marks one as running.
     */
    fun startLivenessCheck() {

            // 1 - Set ID provided by CAF
            // 2 - Set max wrong tries
            // 3 - Create instance
            val livenessConfig = LivenessConfig(cafId)
            livenessConfig.setMode(1)
            livenessConfig.setMaxRetries(3);
            val faceLiveness = FaceLiveness(livenessConfig)
            val personId = userIdentifier

            synchronized(faceLiveness) {
                // Only one liveness session may run at a time
                if (LivenessRunState.isRunning) {
                    println(getString(R.string.liveness_already_running))
                } else {
                    // The flag is set before the session is created and started.
                    LivenessRunState.isRunning = true
                    // A session is created only when `j` is unset, using the app's files directory
                    // and a fresh random UUID as the session id.
                    if (faceLiveness.j == null) {
                        val sessionId = UUID.randomUUID().toString()
                        faceLiveness.j = DetectorViewUtils.createSession(
                            filesDir.path, sessionId, faceLiveness.i, faceLiveness.a, personId
                        )
                    }
                    // The first callback is empty, and the second only logs, so a successful
                    // session changes no state in this activity.
                    LivenessStarter(faceLiveness, personId, this, { }) { intent ->
                        Log.d("Liveness", "Success")
                    }
                }
            }
    }

    /**
     * Clears `FLAG_NOT_TOUCHABLE` so touches work again, and shows the dialog only while the
     * window has focus. The button is re-enabled with the `layout_sc5` label.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val alert = UiHelper.createErrorDialog(this, error)
        if (hasWindowFocus()) {
            alert.show()
        }
        binding.actionButton.isEnabled = true
        binding.actionButton.text = layoutCaf?.layout_sc5?.buttonLabel
    }


    /**
     * The title is refreshed after going back, because popping a fragment can change which layout
     * title applies.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                updateTitle()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.toolbarBinding.loadingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @AfterPermissionGranted(REQUEST_PERMISSION)
    fun cameraPermissiontask() {
        // The check uses only CAMERA, but the request also asks for `READ_EXTERNAL_STORAGE` under
        // the same code.
        val perms = arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.CAMERA)
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_camera),
                REQUEST_PERMISSION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs before the result code is checked, so a cancelled capture also makes the button
        // usable again.
        if (requestCode == documentRequestCode) binding.actionButton.isEnabled = true
        // A cancel or missing data only logs, and `step` stays as it was. At step 0, the next
        // press relaunches the detector.
        if (resultCode != Activity.RESULT_OK || data == null) {
            Log.d("CAF", "The user closed the SDK activity!")
        } else {
            if (requestCode == documentRequestCode) {

                documentDetectorResult =
                    data.getSerializableExtra("DocumentDetectorResult") as DocumentDetectorResult

                // When `e()` is true, `step` becomes 1, so the next press starts liveness. The
                // back stack is popped before `updateTitle` so the title is read from the fragment
                // left on top.
                if (documentDetectorResult!!.e()) {
                    step = 1
                    supportFragmentManager.popBackStack()
                    updateTitle()
                    Picasso.get().load(layoutCaf?.layout_sc4?.options?.get(0)?.urlImage.toString()).into(binding.ivTakePhotos)
                    binding.tvTakePhotos.text = layoutCaf?.layout_sc4?.options?.get(0)?.description

                    Picasso.get().load(layoutCaf?.layout_sc4?.options?.get(1)?.urlImage.toString()).into(binding.ivTakeSelfie)
                    binding.tvTakeSelfie.text = layoutCaf?.layout_sc4?.options?.get(1)?.description

                    Picasso.get().load(layoutCaf?.layout_sc4?.options?.get(2)?.urlImage.toString()).into(binding.ivAllDone)
                    binding.tvAllDone.text = layoutCaf?.layout_sc4?.options?.get(2)?.description

                    binding.actionButton.text = layoutCaf?.layout_sc4?.buttonLabel

                } else {
                    // `step` stays 0, and a toast shows the `a()` text of `b()`. The user can
                    // retry with the same button.
                    val error = documentDetectorResult!!.b()
                    Log.d("DocumentDetector", "Error: $error")
                    Toast.makeText(this, "Error: ${error?.a()}", Toast.LENGTH_LONG).show()
                }
            } else if (requestCode == livenessRequestCode) {
                // A result under the liveness code starts a new liveness attempt.
                // `LivenessRunState` decides whether it actually runs.
                startLivenessCheck()
            }
        }
    }

    @AfterPermissionGranted(REQUEST_PERMISSION)
    fun readPermissiontask() {
        // From API 33 (TIRAMISU), image access is requested as `READ_MEDIA_IMAGES`. Older versions
        // request `READ_EXTERNAL_STORAGE`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {

                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_ask_again),
                    REQUEST_PERMISSION,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            }
        } else {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_ask_again),
                    REQUEST_PERMISSION,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Skips any permission that `PermissionChecker` reports as granted. The first one still denied
     * opens a dialog, and the loop then breaks, so each call shows at most one dialog.
     */
    override fun onPermissionsDenied(perms: MutableList<String>) {
        val permissionChecker = PermissionChecker.getInstance(this)
        for (perm in perms) {
            if (permissionChecker.isGranted(perm)) continue
            // `TextUtils.isEmpty(null)` returns true, so all four dialog texts always come from
            // the string resources.
            val title = if (TextUtils.isEmpty(null)) getString(R.string.settings_dialog_title) else null
            val rationale = if (TextUtils.isEmpty(null)) getString(R.string.settings_dialog_rationale) else null
            val positiveButton = if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null
            val negativeButton = if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null
            val request = 16061
            val dialog = PermissionRationaleDialog(
                this, title, rationale, positiveButton,
                negativeButton, request
            )

            dialog.show()

            break
        }
    }
}
