/*
 * Shows the home menu: a profile header, a list of options chosen by user type and build flavor,
 * and a logout label, and routes each tapped option either to a fragment in the host's container
 * or to a new activity. onCreateView builds the preference store that every later step reads.
 * onViewCreated finds the host container, builds the full option table and copies the chosen
 * subset into selectedOptions for the list adapter. onResume refreshes the profile picture. Option
 * ids equal their positions in options, which both onItemClick and addOptionsByIndex rely on.
 */
package app.home

import app.adapter.BikeAdapter
import app.history.HistoryTabsFragment
import app.ui.binding.FragmentHomeBinding
import app.prefs.PreferenceStore
import app.prefs.ImageMapTypeToken
import app.notification.NotificationFragment
import app.di.DependencyModule
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.RequestCodes
import app.feature.UiCompat
import app.login.VehicleTabsFragment
import app.home.pages.WalletFragment2
import config.AppConfig
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.about.AboutAppActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.TabWalletActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.base.BaseFragment
import app.listener.HistoryView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.io.File

class HomeFragment : BaseFragment(), HistoryView<Option> {

    /**
     * Id of the host activity's container view that fragment options are added into; it is set in
     * onViewCreated, and while it is null the fragment options do nothing.
     */
    var containerId: Int? = null
    var binding: FragmentHomeBinding? = null
    var options = arrayListOf<Option>()
    /**
     * Subset of options handed to the list adapter, rebuilt on each onViewCreated.
     */
    val selectedOptions = arrayListOf<Option>()
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var user: User

    /**
     * Routes by the option's id, not its list position, so the shown subset can come in any order,
     * and ids without a branch are ignored. Ids 0, 2, 4 and 9 add a fragment into containerId
     * under a tag; the others start activities.
     */
    override fun onItemClick(view: View, element: Option) {
        when (element.id) {
            0 -> {
                containerId?.let {
                    addFragment(VehicleTabsFragment(), "TabVehicleFragment", containerId = it)
                }
            }
            1 -> {
                openActivity(TabWalletActivity::class.java)
            }
            2 -> {
                containerId?.let {
                    addFragment(HistoryTabsFragment(), "TabHistoryFragment", containerId = it)
                }
            }
            3 -> {
                openActivity(ProfileActivity::class.java)
            }
            4 -> {
                containerId?.let {
                    addFragment(NotificationFragment(), "TabNotificationFragment", containerId = it)
                }
            }
            5 -> {
                openActivity(ChatBotActivity::class.java)
            }
            6 -> {
                // Opens the configured website in BrowserActivity, passing the url and a
                // needPermission flag in the bundle.
                val url = appPreferenceHelper.configuration.urlWebsite
                val b = Bundle()
                b.putString("url", url)
                b.putBoolean("needPermission", true)
                openActivityWithBundle(b, BrowserActivity::class.java)
            }
            7 -> {
                val b = Bundle()
                openActivityWithExtras(RequestCodes.elderlyExtra, b, ElderlyActivity::class.java)
            }
            8 -> {
                openActivity(AboutAppActivity::class.java)
            }
            9 -> {
                containerId?.let {
                    addFragment(WalletFragment2(), "TabWalletFragment", containerId = it)
                }
            }
            10 -> {
                // Opens only when the stored user has a selfie, and otherwise the tap does
                // nothing; the result comes back under request code 111.
                if (appPreferenceHelper.user?.selfieCAF?.hasSelfie == true) {
                    openActivityForResult(SelfieActivity::class.java, 111)
                }
            }
        }
    }

    /**
     * Appends the entries of options at the given positions, in the given order, without clearing
     * first; options must already be built, and an index outside 0..10 throws
     * IndexOutOfBoundsException.
     */
    fun addOptionsByIndex(indexes: ArrayList<Int>) {
        indexes.forEach { index ->
            selectedOptions.add(options[index])
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        // Sets AppConfig as the session provider before build, and builds appPreferenceHelper here
        // because onViewCreated, onResume and HomeClickListener all read it later in the
        // lifecycle.
        val dependencyModule = DependencyModule()
        val appConfig = AppConfig(context, false)

        dependencyModule.sessionProvider = appConfig

        appPreferenceHelper = dependencyModule.build().appPreferenceHelper()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view; binding!! throws if used before the next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        val user = appPreferenceHelper.user

        // An inline stored image takes priority over a saved file path.
        val profileImage: String? = user?.profileImage
        if (profileImage != null && profileImage.isNotEmpty()) {
            // Keeps only the text after the first comma: for "data:image/png;base64,AAAA" it
            // decodes "AAAA"; with no comma, indexOf gives -1, so the whole string is decoded.
            val encodeImg = profileImage.substring(profileImage.indexOf(",")+1)
            val decodedString: ByteArray = Base64.decode(encodeImg, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // blank.
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            binding!!.ivProfile.setImageBitmap(decodedByte)
        } else {
            val image =
                appPreferenceHelper.prefs.getString("PREF_KEY_IMAGE_PROFILE", "").toString()
            val imgProfile = binding!!.ivProfile
            val imgFile: File
            // With neither an inline image nor a saved path, the view keeps whatever it already
            // shows.
            if (image.isNotEmpty() && image.length > 0) {
                imgFile = File(image)
                // Load the saved profile picture from its file path
                // The file keeps its path when the picture changes, so neither cache is used.
                val loader = Picasso.get()
                val request = loader.load(Uri.fromFile(imgFile))
                request.memoryPolicy(MemoryPolicy.NO_CACHE)
                request.networkPolicy(NetworkPolicy.NO_CACHE)
                request.resize(100, 100)
                request.placeholder(2131231042)
                request.into(imgProfile)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any host other than MainActivity is cast to RenvavexActivity, so another host
        // activity throws ClassCastException here.
        when (activity) {
            is MainActivity -> {
                containerId = (activity as MainActivity).binding.clContainer.id
            }
            else -> containerId = (activity as RenvavexActivity).binding.flContainer.id
        }

        // The picture and the profile header both open ProfileActivity.
        binding!!.ivProfile.setOnClickListener(HomeClickListener(this, 0))
        binding!!.clProfile.setOnClickListener(HomeClickListener(this, 1))

        val rv = binding!!.rvList
        // Each Option's second argument is its id and matches its position in this list, so
        // addOptionsByIndex picks options by id.
        options = arrayListOf(
            Option(
                2131231330,
                0,
                getString(2131952609), ""
            ),
            Option(
                2131231217,
                1,
                getString(2131951754), ""
            ),
            Option(
                2131231116,
                2,
                getString(2131952032), ""
            ),
            Option(
                2131231231,
                3,
                getString(2131952328), ""
            ),
            Option(2131231249, 4, getString(2131952277), ""),
            Option(2131231014, 5, getString(2131951760)),
            Option(2131231014, 6, getString(2131951995), ""),
            Option(
                2131231121,
                7,
                getString(2131952040), ""
            ),
            Option(
                2131231233,
                8,
                getString(if (UiCompat.isReducedMenuFlavor()) 2131952479 else 2131952478),
                ""
            ),
            Option(
                2131231065,
                9,
                getString(2131951755), ""
            ),
            Option(
                2131231055,
                10,
                getString(2131952600), "", "1"
            )
        )

        // Empties the list before rebuilding, so a recreated view does not append a second copy.
        selectedOptions.removeAll(selectedOptions)
        val userType = appPreferenceHelper.user?.userType
        // Chooses the shown options: user type 2 gets 3 and 8; otherwise the reduced-menu flavor
        // gets only 8, any wallet-tab flavor gets 3, 9 and 8, and every other build gets 3, 1 and
        // 8. The checks run in this order, so user type 2 wins over any flavor.
        if (appPreferenceHelper.user?.userType == 2) {
            addOptionsByIndex(arrayListOf(3, 8))
        } else if (UiCompat.isReducedMenuFlavor()) {
            addOptionsByIndex(arrayListOf(8))
        } else if (UiCompat.isFirstWalletTabFlavor() || UiCompat.isSecondWalletTabFlavor() || UiCompat.isThirdWalletTabFlavor() || UiCompat.isFourthWalletTabFlavor() || UiCompat.isFifthWalletTabFlavor() || UiCompat.isSixthWalletTabFlavor() || UiCompat.isSeventhWalletTabFlavor() || UiCompat.isEighthWalletTabFlavor()) {
            addOptionsByIndex(arrayListOf(3, 9, 8))
        } else {
            addOptionsByIndex(arrayListOf(3, 1, 8))
        }
        // The adapter gets selectedOptions and this fragment, which implements HistoryView's
        // onItemClick.
        rv.adapter = BikeAdapter(selectedOptions, requireContext(), this, 1)
        rv.setHasFixedSize(true)
        rv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Type 2 is outside 0 and 1, so this listener logs out.
        binding!!.tvLogout.setOnClickListener(HomeClickListener(this, 2))

        val u = appPreferenceHelper.user

        // user is lateinit; if no stored user exists, it stays unset, so the name below is read
        // from the stored value instead.
        if (u != null)
            user = u

        val imagesString =
            appPreferenceHelper.prefs.getString("PREF_KEY_IMAGES", "[]")
        val type = ImageMapTypeToken().type
        val list = appPreferenceHelper.gson.fromJson<HashMap<String, Bitmap>>(imagesString, type)

        appPreferenceHelper.user?.globalId
        // With no stored user the name is null and the label shows no text.
        binding!!.tvUserName.text = u?.name
    }
}
