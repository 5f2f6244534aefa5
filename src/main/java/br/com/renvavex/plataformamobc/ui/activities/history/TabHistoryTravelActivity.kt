/*
 * Shows the travel history alone, using the same pager, tab and view model setup as the tabbed
 * history screen but with a single HistoryFragment page. The TabLayout is still linked to the
 * pager and given a custom title. After that it is hidden, since only one page exists. The
 * HistoryViewModel's liveData is observed through a SwitchingObserver, and the toolbar's home
 * button finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import app.config.HistoryViewModel
import app.history.HistoryFragment
import app.history.PageChangeDispatcher
import app.history.SwitchingObserver
import app.history.TabPagerAdapter
import app.history.TaskRunnable
import layouts.ActivityTabHistoryBinding

class TabHistoryTravelActivity : BaseActivity() {
    // region Constants
    companion object {
        const val DEFAULT_INT = 0
    }
    // endregion

    lateinit var binding: ActivityTabHistoryBinding

    //region Variables
    var tabLayout: TabLayout? = null
    var pagerAdapter: TabPagerAdapter? = null
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTabHistoryBinding.inflate(layoutInflater)
        val bindingRoot = binding.root
        setContentView(bindingRoot)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        intent.getStringExtra("MY_FRAGMENT")

        tabLayout = binding.tabLayout
        val viewPager = binding.vpContainer
        // Only one fragment is added to this adapter.
        pagerAdapter = TabPagerAdapter(supportFragmentManager, 6)

        pagerAdapter?.addFragment(HistoryFragment(), getString(R.string.travel_list_tab_title))

        viewPager.adapter = pagerAdapter
        // With a single page this limit has no pages to keep.
        viewPager.offscreenPageLimit = 2

        // Runs on the main thread after onCreate returns.
        binding.vpContainer.post(TaskRunnable(0, 11, this))

        viewPager.addOnPageChangeListener(PageChangeDispatcher(this, 7))
        // Linking still creates tab 0, so the getTabAt(0) call below finds a tab even though the
        // strip is hidden afterwards.
        binding.tabLayout.setupWithViewPager(viewPager)

        val itemsTab1 =
            LayoutInflater.from(this).inflate(R.layout.item_tab_title_amall, null, false) as TextView

        itemsTab1.text = getString(R.string.travel_list_tab_title)
        tabLayout?.getTabAt(0)?.customView = itemsTab1

        // GONE removes the strip and its space; with one page the tab strip has nothing to switch
        // between.
        binding.tabLayout.visibility = View.GONE

        val viewModel = ViewModelProvider(this)
            .get(HistoryViewModel::class.java)

        // The observer is tied to this activity's lifecycle and stops receiving updates when it is
        // destroyed.
        viewModel.liveData.observe(this,
            SwitchingObserver(4, this, viewModel))
    }
    //endregion

    //region Overriding Methods
    override fun onNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar arrow closes this screen; any other menu item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion
}
