/*
 * Builds a tabbed history screen whose pages depend on the app flavor flags and the "MY_FRAGMENT"
 * intent extra. Bike flavors get one page, and other flavors get a travel page and a purchases
 * page. The adapter is filled first and attached to the ViewPager. After that a TaskRunnable is
 * posted to the pager, a PageChangeDispatcher is added and the TabLayout is linked to the pager.
 * Each created tab then gets an inflated TextView as its title. Finally the activity observes
 * HistoryViewModel's liveData through a SwitchingObserver, and the toolbar's home button closes
 * the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import app.config.HistoryViewModel
import config.AppConfig.Companion.isPelotas
import config.AppConfig.Companion.isBikeSjc
import config.AppConfig.Companion.isBicicletar
import config.AppConfig.Companion.isBikeSantos
import config.AppConfig.Companion.isUfjf
import config.AppConfig.Companion.isBikeBh
import config.AppConfig.Companion.isBikes
import config.AppConfig.Companion.isBikeVitoria
import config.AppConfig.Companion.isBikeNiteroi
import app.history.HistoryFragment2
import app.history.PageChangeDispatcher
import app.history.PurchaseHistoryFragment
import app.history.PurchaseHistoryFragment2
import app.history.SwitchingObserver
import app.history.TabPagerAdapter
import app.history.TaskRunnable
import app.history.UsageHistoryFragment
import layouts.ActivityTabHistoryBinding

class TabHistoryActivity : BaseActivity() {

    // region Constants
    companion object {
        const val DEFAULT_INT = 0
    }
    // endregion

    lateinit var binding: ActivityTabHistoryBinding

    // region Variables
    var tabLayout: TabLayout? = null
    /**
     * Becomes null when the intent has no "MY_FRAGMENT" extra; null never equals the usage name,
     * so those flavors get the purchases page.
     */
    private var fragmentName: String? = ""
    var pagerAdapter: TabPagerAdapter? = null

    // endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTabHistoryBinding.inflate(layoutInflater)
        val bindingRoot = binding.root
        setContentView(bindingRoot)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        fragmentName = intent.getStringExtra("MY_FRAGMENT")

        tabLayout = binding.tabLayout
        val viewPager = binding.vpContainer
        // The adapter is filled before it is attached to viewPager at the adapter assignment
        // below.
        pagerAdapter = TabPagerAdapter(supportFragmentManager, 5)

        // Bike flavors get a single tab: usage when the extra names TabUsageCytaDorFragment,
        // purchases otherwise. Other flavors get travel and purchases tabs.
        if (isBicicletar() || isBikeBh() || isBikeNiteroi() || isBikeSantos() || isBikeSjc()
            || isBikeVitoria() || isBikes() || isPelotas() || isUfjf()) {

            if (fragmentName == "TabUsageCytaDorFragment") {
                pagerAdapter?.addFragment(UsageHistoryFragment(),
                    getString(R.string.travel_list_tab_title))
            } else {
                pagerAdapter?.addFragment(PurchaseHistoryFragment2(),
                    getString(R.string.history_my_purchases_label))
            }

        } else {
            pagerAdapter?.addFragment(HistoryFragment2(), getString(R.string.travel_list_tab_title))
            pagerAdapter?.addFragment(PurchaseHistoryFragment(),
                getString(R.string.history_my_purchases_label))
        }

        // The adapter must be set before setupWithViewPager, which builds one tab per adapter
        // page; the custom views come after that because getTabAt returns null until the tabs
        // exist.
        viewPager.adapter = pagerAdapter
        // Keeps up to two pages on each side alive, so with at most two pages none is destroyed
        // while swiping.
        viewPager.offscreenPageLimit = 2

        // post queues the runnable on the main thread, so it runs after onCreate returns, not
        // during this setup.
        binding.vpContainer.post(TaskRunnable(0, 10, this))

        viewPager.addOnPageChangeListener(PageChangeDispatcher(this, 6))
        binding.tabLayout.setupWithViewPager(viewPager)

        // Inflated without a parent so the tab can attach it; the cast requires the layout's root
        // to be a TextView.
        val itemsTab1 =
            LayoutInflater.from(this).inflate(R.layout.item_tab_title_amall, null, false) as TextView

        // This repeats the flavor test used to fill the adapter, so the titles set here match the
        // pages that were added.
        if (isBicicletar() || isBikeBh() || isBikeNiteroi() || isBikeSantos() || isBikeSjc()
            || isBikeVitoria() || isBikes() || isPelotas() || isUfjf()) {
            if (fragmentName == "TabUsageCytaDorFragment") {
                itemsTab1.text = getString(R.string.travel_list_tab_title)
            } else {
                itemsTab1.text = getString(R.string.history_my_purchases_label)
            }
            // Bike flavors have only one tab, so only index 0 gets a custom view.
            tabLayout?.getTabAt(0)?.setCustomView(itemsTab1)

        } else {
            itemsTab1.text = getString(R.string.travel_list_tab_title)
            tabLayout?.getTabAt(0)?.customView = itemsTab1

            // A second view is needed only here, because only non-bike flavors create tab 1.
            val itemsTab2 =
                LayoutInflater.from(this).inflate(R.layout.item_tab_title_amall, null,
                    false) as TextView
            itemsTab2.text = getString(R.string.history_my_purchases_label)
            tabLayout?.getTabAt(1)?.customView = itemsTab2
        }

        // Scoped to this activity, so the same HistoryViewModel survives configuration changes.
        val viewModel = ViewModelProvider(this)
            .get(HistoryViewModel::class.java)

        // Bound to the activity lifecycle, so the observer gets updates only while the activity is
        // started and is removed on destroy.
        viewModel.liveData.observe(this,
            SwitchingObserver(3, this, viewModel))
    }
    //endregion

    //region Overriding Methods
    override fun onNavigateUp(): Boolean {
        // Up navigation is handled like a back press, and true marks it as consumed.
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar arrow has id android.R.id.home; it ends the activity directly, and every
        // other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion
}
