/*
 * Builds a history screen made of a ViewPager with tabs, where the pages depend on which app
 * variant is running and on the "MY_FRAGMENT" argument. onCreateView inflates the binding, gets a
 * PreferenceStore from a freshly built DependencyModule, and, when hosted by MainActivity, sets
 * the title and back button. It then fills a TabPagerAdapter, attaches it to the pager and the
 * TabLayout, and replaces each tab's label with an inflated TextView. Page loading is posted
 * through TaskRunnable, both at start and on each page change via PageChangeDispatcher. Finally it
 * observes a HistoryViewModel scoped to the activity.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import config.AppConfig
import app.databinding.FragmentHistoryTabsBinding
import app.di.DependencyModule
import app.feature.UiCompat
import app.keys.NoticeType
import app.prefs.PreferenceStore
import app.config.HistoryViewModel
import app.databinding.ToolbarBinding
import app.history.UsageHistoryFragment
import app.history.HistoryFragment2
import app.history.BackButtonClickListener
import app.map.MapsFragment
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.tabs.TabLayout

class HistoryTabsFragment : BaseFragment() {

    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var adapter: TabPagerAdapter? = null
    /**
     * Starts as "" and is overwritten by the "MY_FRAGMENT" argument, which can be null. Both the
     * page choice and the tab label choice compare it to "TabUsageCytaDorFragment".
     */
    var fragmentTag: String? = ""
    /**
     * Assigned during onCreateView before the language lookup reads it, so any use before
     * onCreateView throws.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    var binding: FragmentHistoryTabsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The field keeps the binding, and the local val shadows it so the rest of the method uses
        // a non-null reference.
        val binding = FragmentHistoryTabsBinding.inflate(inflater, container).also {
            this.binding = it
        }
        this.viewPager = binding.viewPager as ViewPager
        this.tabLayout = binding.tabLayout as TabLayout

        // sessionProvider has to be set before build() so that the graph can produce the
        // preference helper.
        val appGraph = DependencyModule()
        appGraph.sessionProvider = AppConfig(context, false)
        this.appPreferenceHelper = appGraph.build().appPreferenceHelper()

        (binding.contentLayout as ConstraintLayout).visibility = View.VISIBLE
        (binding.toolbarBinding as ToolbarBinding).toolbar.visibility = View.GONE

        // Outside MainActivity the title text and back button keep whatever the layout defines.
        if (activity is MainActivity) {
            val main = activity as MainActivity
            val screenLanguagesEnum = appPreferenceHelper.screenLanguages
            // The stored value is treated as an iterable of ScreenLanguages and searched by name.
            // A null list or no match gives a null language, which leaves the title null.
            val language = (screenLanguagesEnum as Iterable<ScreenLanguages?>?)?.firstOrNull { it?.name == "BUTTON_USE_HISTORY" }
            (binding.titleText as TextView).text = language?.title
            (binding.backButton as ImageButton).setOnClickListener(BackButtonClickListener(main, 0))
        }

        this.viewPager?.apply {
            // With no arguments, fragmentTag stays "", so the bike variants fall through to the
            // MapsFragment page.
            arguments?.let { fragmentTag = it.getString("MY_FRAGMENT") }
            // Mode 0 makes TabPagerAdapter pass behavior 1 to FragmentStatePagerAdapter, meaning
            // only the current page is resumed.
            this@HistoryTabsFragment.adapter = TabPagerAdapter(childFragmentManager, 0).also {
                // nas variantes de bicicleta há uma única aba
                when {
                    AppConfig.isBicicletar() || AppConfig.isBikeBh() || AppConfig.isBikeNiteroi() || AppConfig.isBikeSantos() || AppConfig.isBikeSjc() || AppConfig.isBikeVitoria() || AppConfig.isBikes() || AppConfig.isPelotas() -> {
                        // For example, with tag "TabUsageCytaDorFragment" the single page is
                        // UsageHistoryFragment. With "" or null it is MapsFragment, titled with
                        // the second string resource.
                        if (fragmentTag == "TabUsageCytaDorFragment") {
                            it.addFragment(UsageHistoryFragment(), getString(2131952498))
                        } else {
                            it.addFragment(MapsFragment(), getString(2131952495))
                        }
                    }
                    else -> {
                        // Non-bike variants also get exactly one page.
                        it.addFragment(HistoryFragment2(), getString(2131952498))
                    }
                }
            }
            setAdapter(this@HistoryTabsFragment.adapter)
            // Keeps up to two pages on each side of the current one attached.
            setOffscreenPageLimit(2)
            // Runs after the pager's pending layout work and asks the adapter for page 0. The
            // adapter is set just above, so the non-null assertion in TaskRunnable holds.
            post(TaskRunnable(0, 0, this@HistoryTabsFragment))
            // Repeats the same page request for every page the user selects.
            addOnPageChangeListener(PageChangeDispatcher(this@HistoryTabsFragment, 0))
        }

        (binding.tabLayout as TabLayout).setupWithViewPager(viewPager)

        // Inflated with a null parent because TabLayout adopts the view as a custom tab view.
        val layoutInflater = LayoutInflater.from(activity).inflate(2131558522, null, false) as TextView
        when {
            AppConfig.isBicicletar() || AppConfig.isBikeBh() || AppConfig.isBikeNiteroi() || AppConfig.isBikeSantos() || AppConfig.isBikeSjc() || AppConfig.isBikeVitoria() || AppConfig.isBikes() || AppConfig.isPelotas() -> {
                // The usage tag picks the first title, while any other tag, including null, picks
                // the second. This check is the same as the adapter's test for
                // "TabUsageCytaDorFragment".
                if (fragmentTag == "TabUsageCytaDorFragment") {
                    layoutInflater.text = getString(2131952498)
                } else {
                    layoutInflater.text = getString(2131952495)
                }
                tabLayout?.getTabAt(0)?.setCustomView(layoutInflater)
            }
            else -> {
                layoutInflater.text = getString(2131952498)
                tabLayout?.getTabAt(0)?.setCustomView(layoutInflater)
                // A second label view is needed because a view can be the custom view of only one
                // tab.
                val mapsTab = LayoutInflater.from(activity).inflate(2131558522, null, false) as TextView
                mapsTab.text = getString(2131952495)
                tabLayout?.getTabAt(1)?.setCustomView(mapsTab)
            }
        }

        // HistoryViewModel compartilhado com a activity
        val owner = requireActivity()
        // Scoped to the activity, so other fragments of the same activity get this same instance.
        val viewModel = ViewModelProvider(owner)[HistoryViewModel::class.java]
        viewModel
            .liveData
            .observe(viewLifecycleOwner, SwitchingObserver(0, this, viewModel))

        return (binding.root as ConstraintLayout)
    }
}
