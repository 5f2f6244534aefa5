/*
 * Hosts a tabbed ViewPager. onCreate builds the preference store, and onCreateView then uses it to
 * read the localized card title, attach a PageChangeListener adapter to the pager, and link the
 * TabLayout to it. An activity-scoped HistoryViewModel's pageReset stream sends the pager back to
 * its first page through PagerResetObserver. onResume replaces one tab's view with a custom text
 * label, and the build's LINE value picks which tab that is. Because the view and resume steps
 * read appPreferenceHelper, onCreate must run before them.
 */
package app.home.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.clicks.ClickDispatchListener
import app.di.DependencyModule as ComponentBuilder
import app.config.HistoryViewModel
import app.config.RequestCodes
import config.AppConfig
import app.history.TaskRunnable
import app.keys.NoticeType
import app.prefs.PreferenceStore
import app.presenter.PresenterSession
import app.rate.PageChangeListener
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout

class TabsFragment : BaseFragment() {

    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so each `!!` access assumes
     * the view currently exists.
     */
    var binding: PresenterSession? = null

    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    lateinit var adapter: PageChangeListener

    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getInt(RequestCodes.ARG_POSITION)
        }

        // The store is built here, not in onCreateView, so the lateinit field is ready before
        // onCreateView and onResume read it; reading it earlier would throw
        // UninitializedPropertyAccessException.
        val componentBuilder = ComponentBuilder()
        componentBuilder.dependencyModule = AppConfig(context, false)
        appPreferenceHelper = componentBuilder.build().preferenceStore()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PresenterSession.inflate(inflater, container)
        viewPager = binding!!.viewPager as ViewPager
        tabLayout = binding!!.tabLayout as TabLayout?

        viewPager?.also { vPager ->
            val fragmentsTitles = arrayListOf(appPreferenceHelper.screenLanguagesEnum?.find {
                // The list holds exactly one title: the CARD_TITLE entry, or "" when the language
                // list is null or has no match.
                it?.name == NoticeType.CARD_TITLE.name
            }?.title ?: "")
            // Uses the child fragment manager, so the page fragments belong to this fragment
            // rather than the activity.
            adapter = PageChangeListener(childFragmentManager, fragmentsTitles, 2)

            vPager.adapter = adapter
            binding!!.backButton.setOnClickListener(ClickDispatchListener(this, 24))
            // Scoping the ViewModel to the activity lets a pageReset set elsewhere in the same
            // activity reach this pager, and observing with viewLifecycleOwner stops delivery once
            // the view is destroyed.
            ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java).pageReset.observe(viewLifecycleOwner, PagerResetObserver(vPager, 0))
            // The task is queued on the view's message queue, so it runs after onCreateView
            // returns rather than during it.
            vPager.post(TaskRunnable(this, 6))

            // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
            // after the adapter is assigned.
            tabLayout?.setupWithViewPager(vPager)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after its view has been
        // destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        if (BuildConfig.LINE == "santos") {
            // The layout is inflated without a parent, and its root must be a TextView or the cast
            // throws ClassCastException.
            val tab0 = LayoutInflater.from(requireActivity()).inflate(R.layout.card_title_text, null)
            (tab0 as TextView).text = getString(R.string.cards)
            tabLayout?.let {
                // getTabAt returns null for an index with no tab, and in that case no custom view
                // is set.
                it.getTabAt(0)?.customView = tab0
            }
        } else {
            val tab0 = LayoutInflater.from(activity).inflate(R.layout.card_title_text, null)
            (tab0 as TextView).text = appPreferenceHelper.screenLanguagesEnum?.find {
                it?.name == NoticeType.CARD_TITLE.name
            }?.title

            tabLayout?.let {
                it.getTabAt(1)?.customView = tab0
            }
        }
    }
}
