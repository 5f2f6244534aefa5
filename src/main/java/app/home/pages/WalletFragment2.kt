/*
 * Shows the wallet pages in a ViewPager with tabs from a TabLayout. onCreate reads the position
 * argument and builds the preference store through a new DependencyModule. onCreateView needs that
 * store to look up the tab titles, so it must run after onCreate. It then sets up the pager
 * adapter, the back button and the page-reset observer, and only then links the tabs to the pager.
 */
package app.home.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.clicks.ClickDispatchListener
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.di.DependencyModule
import app.history.TaskRunnable
import app.keys.NoticeType
import app.prefs.PreferenceStore
import app.presenter.PresenterSession
import com.google.android.material.tabs.TabLayout
import config.AppConfig

/**
 * The wallet tab (home menu option 9, TabWalletActivity): the wallet page and the card page in a
 * ViewPager with a TabLayout (TitledPagerAdapter picks the pages); the binding is valid only
 * between onCreateView and onDestroyView.
 */
class WalletFragment2 : BaseFragment() {

    /**
     * Holds the inflated views. It is null before onCreateView and after onDestroyView, so code
     * that runs outside that window has to check it.
     */
    var binding: PresenterSession? = null

    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var adapter: TitledPagerAdapter? = null

    /** The ARG_POSITION argument; the santos/saojosedoscampos lines show the wallet page at 14. */
    var position = 0

    /**
     * Set in onCreate and read by screenText while onCreateView builds the tab titles.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt(RequestCodes.ARG_POSITION)
        }
        // A module is built each time the fragment is created. Its session provider is set from
        // the current context before build() produces the store.
        val module = DependencyModule()
        module.sessionProvider = AppConfig(context, false)
        appPreferenceHelper = module.build().preferenceStore()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PresenterSession.inflate(inflater, container)
        this.binding = binding
        viewPager = binding.viewPager
        tabLayout = binding.tabLayout

        // The page titles are the backend's screen texts: the balance page, then the cards.
        val titles = arrayListOf(
            screenText(NoticeType.BUTTON_BALANCE),
            screenText(NoticeType.CARD_TITLE)
        )
        // The adapter gets childFragmentManager, so the page fragments belong to this fragment
        // rather than to the activity.
        val pagerAdapter = TitledPagerAdapter(this, childFragmentManager, titles)
        adapter = pagerAdapter
        binding.viewPager.adapter = pagerAdapter
        binding.backButton.setOnClickListener(ClickDispatchListener(this, 25))
        // The model is scoped to the activity, so any screen of that activity can post a reset to
        // this pager. Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java).pageReset
            .observe(viewLifecycleOwner, PagerResetObserver(binding.viewPager, 0))
        // Posting makes the task run later from the view's message queue, not during this call.
        binding.viewPager.post(TaskRunnable(this, 7))
        // Called after the adapter is set, so the tabs are created from the adapter's pages and
        // titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Finds the backend text whose name equals the key's enum name. A missing list, a missing
     * entry or a null title all give an empty string, so the tab shows no title instead of
     * failing.
     */
    private fun screenText(key: NoticeType): String =
        appPreferenceHelper.screenLanguages?.find { it?.name == key.name }?.title ?: ""

    companion object {
        /**
         * Whether the first page is the card page instead of the wallet page, outside the
         * santos/saojosedoscampos lines: no flavor names it, so the wallet page comes first.
         */
        fun useCreditCardsPage(): Boolean = false
    }
}
