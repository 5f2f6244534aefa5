/*
 * Hosts a ViewPager with a TabLayout whose first tab gets a custom TextView title. onCreateView
 * inflates the binding, builds the pager adapter over the child fragment manager with one page
 * title, posts a TaskRunnable and registers a PageChangeDispatcher, both holding this fragment.
 * onDestroyView drops the binding.
 */
package app.tickets

import app.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.history.PageChangeDispatcher
import app.history.TaskRunnable
import app.rate.PageChangeListener
import com.google.android.material.tabs.TabLayout
import app.ui.binding.TabsBinding

class TicketsPagerFragment : BaseFragment() {
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var pagerAdapter: PageChangeListener? = null

    /** The pager's adapter, as the page runnable reads it. */
    val adapter: PageChangeListener? get() = pagerAdapter
    var binding: TabsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsBinding.inflate(inflater, container)
        viewPager = binding!!.pager as ViewPager
        tabLayout = binding!!.tabs as TabLayout
        val viewPagerObj = viewPager!!

        val pageTitles = arrayListOf(getString(2131951751))
        val fragmentManager = getChildFragmentManager()
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        pagerAdapter = PageChangeListener(fragmentManager, pageTitles, 1)
        viewPagerObj.adapter = pagerAdapter
        // Keeps one page on each side of the current page alive.
        viewPagerObj.setOffscreenPageLimit(1)
        viewPagerObj.post(TaskRunnable(0, 4, this))
        viewPagerObj.addOnPageChangeListener(PageChangeDispatcher(this, 3))

        tabLayout?.setupWithViewPager(viewPager)
        val inflater = LayoutInflater.from(getActivity())
        val view = inflater.inflate(2131558522, null) as TextView
        val title1 = getString(2131952500)
        view.setText(title1)
        // The !! throws NullPointerException when the tab layout has no tab at position 0.
        tabLayout?.getTabAt(0)!!.setCustomView(view)

        return binding!!.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
