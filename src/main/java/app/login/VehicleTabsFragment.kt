/*
 * Hosts a ViewPager with two tabs, one for the vehicle list and one for the plate page. onCreate
 * reads the initial tab index from the arguments, and onCreateView applies it once the pager and
 * tabs are built. onCreateView sets the title and back button when the host is MainActivity. It
 * then builds the TabPagerAdapter on the child fragment manager, links the TabLayout to the pager
 * and gives each tab an inflated custom_tab TextView. Tab switches requested through the
 * activity's HistoryViewModel tabEvent are handled by a SwitchingObserver.
 */
package app.login

import app.base.BaseFragment
import app.history.HistoryFragment
import br.com.renvavex.plataformamobc.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import config.AppConfig
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.di.DependencyModule
import app.history.TabPagerAdapter
import app.history.PageChangeDispatcher
import app.history.BackButtonClickListener
import app.history.TaskRunnable
import app.history.SwitchingObserver
import app.ui.binding.FragmentVehicleTabsBinding
import app.keys.NoticeType
import app.prefs.PreferenceStore
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.tabs.TabLayout

class VehicleTabsFragment : BaseFragment() {

    private lateinit var binding: FragmentVehicleTabsBinding
    var viewPager: ViewPager? = null
    lateinit var adapter: TabPagerAdapter
    private lateinit var appPreferenceHelper: PreferenceStore
    private var tabLayout: TabLayout? = null
    /**
     * Stays 0 when there are no arguments, and getInt also yields 0 when the key is missing.
     */
    private var initialTab: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            initialTab = getInt(RequestCodes.EXTRA_INITIAL_TAB)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVehicleTabsBinding.inflate(inflater, container, false)
        viewPager = binding.viewPager
        tabLayout = binding.tabLayout

        val appComponent = DependencyModule().apply {
            sessionProvider = AppConfig(context = context, isEmulator = false)
        }.build()
        appPreferenceHelper = appComponent.provideNotificationHelper()

        // The title and back button are set only when the host is MainActivity; other hosts keep
        // the layout's defaults.
        if (activity is MainActivity) {
            (activity as MainActivity).let { mainActivity ->
                val screenLanguage = appPreferenceHelper.screenLanguages
                val labelText = screenLanguage?.firstOrNull { it?.name == NoticeType.BUTTON_TRIP.name }
                binding.title.text = getString(R.string.choose_vehicle_text)
                binding.backButton.setOnClickListener(BackButtonClickListener(mainActivity, 1))
            }
        }

        viewPager!!.run {
            // Uses the child fragment manager for the pages.
            this@VehicleTabsFragment.adapter = TabPagerAdapter(this@VehicleTabsFragment.childFragmentManager, 3).apply {
                addFragment(VehicleListFragment(), getString(R.string.vehicleListText))
                addFragment(VehiclePlateFragment(), getString(R.string.vehicle_text))
            }
            adapter = this@VehicleTabsFragment.adapter
            // A limit of 2 keeps the pages next to the current one alive, so switching tabs does
            // not recreate them.
            offscreenPageLimit = 2
            // Posting defers the task until after this method returns, when the pager is in the
            // view hierarchy.
            post(TaskRunnable(0, 5, this@VehicleTabsFragment))

            addOnPageChangeListener(PageChangeDispatcher(this@VehicleTabsFragment, 4))
        }

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after it. getTabAt returns null for an index with no tab, and then nothing is set.
        binding.tabLayout.setupWithViewPager(viewPager)
        LayoutInflater.from(activity).inflate(R.layout.custom_tab, null).run {
            this as TextView
            text = getString(R.string.vehicleListText)
            tabLayout?.getTabAt(0)?.customView = this
        }
        LayoutInflater.from(activity).inflate(R.layout.custom_tab, null).run {
            this as TextView
            text = getString(R.string.vehicle_text)
            tabLayout?.getTabAt(1)?.customView = this
        }

        // Applied after the adapter is attached, so the index refers to its pages.
        initialTab?.let { tab ->
            viewPager?.currentItem = tab
        }

        requireActivity().run {
            val viewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
            // The activity-scoped ViewModel lets other screens ask for a tab change, and the
            // observer is removed with the view lifecycle.
            viewModel.tabEvent.observe(viewLifecycleOwner, SwitchingObserver(2, this@VehicleTabsFragment, viewModel))
        }
        return binding.root
    }

}
