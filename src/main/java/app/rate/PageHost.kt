/*
 * Hosts one tabbed page. It gives the ViewPager a variant-0 PageChangeListener over a single
 * title, links the TabLayout to it, and replaces the first tab's view with a custom text view.
 * Pages live in childFragmentManager. The adapter and viewPager are exposed to TaskRunnable and
 * PageChangeDispatcher, which both receive this fragment.
 */
package app.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.R
import app.base.BaseFragment
import app.history.PageChangeDispatcher
import app.history.TaskRunnable
import app.ui.binding.TabsBinding
import com.google.android.material.tabs.TabLayout

class PageHost : BaseFragment() {
    private var _binding: TabsBinding? = null
    private val binding get() = _binding!!

    private var pagerAdapter: PageChangeListener? = null

    /** The pager's adapter, as the page runnable reads it. */
    val adapter: PageChangeListener? get() = pagerAdapter
    private var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabsBinding.inflate(inflater, container, false)

        viewPager = binding.pager
        tabLayout = binding.tabs

        viewPager?.let {
            // With one title, getCount is 1, which gives one page and one tab.
            val titles =  arrayListOf(getString(2131951751))
            // Pages are added to this fragment's child fragment manager, not the activity's
            // manager.
            val fragmentManager: FragmentManager = childFragmentManager
            pagerAdapter = PageChangeListener(fragmentManager, titles, 0)
            it.adapter = pagerAdapter
            it.offscreenPageLimit = 1
            // The runnable is posted, so it runs on the main thread's queue after onCreateView
            // returns.
            viewPager!!.post(TaskRunnable(0, 3, this))
            it.addOnPageChangeListener(PageChangeDispatcher(this, 2))
            // This creates the tabs from the adapter's titles; it must run before getTabAt(0),
            // which would otherwise return null.
            tabLayout?.setupWithViewPager(it)
        }

        // The view is inflated without a parent, so the root's layout params are not applied. The
        // cast throws if the layout's root is not a TextView.
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_tab_text, null)
        (view as TextView).text = getString(2131952500)
        // If there is no tab 0, the custom view is skipped without error.
        tabLayout?.getTabAt(0)?.setCustomView(view)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
