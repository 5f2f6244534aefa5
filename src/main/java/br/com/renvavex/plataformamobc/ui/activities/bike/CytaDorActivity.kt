/*
 * Hosts the bike station screen as a toolbar plus two tabs: one for choosing a bike and one for
 * stations. Each tab is backed by its own fragment in a TabPagerAdapter, and the tab strip is
 * linked to the pager.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import app.cytador.CytaDorFragment
import app.cytador.CytaDorView
import app.cytador.ChooseBikeFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import app.history.TabPagerAdapter
import app.tickets.ErrorCallbacks
import app.ui.binding.ActivityBikeStationBinding

class CytaDorActivity : BaseActivity(), CytaDorView, ErrorCallbacks{

    lateinit var binding : ActivityBikeStationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBikeStationBinding.bind(layoutInflater.inflate(R.layout.activity_bike_station, null, false))

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        setTitle(R.string.bike_station)

        // Tab order follows insertion order: choose bike first, stations second.
        val adapter = TabPagerAdapter(supportFragmentManager, 2)

        val chooseBikeFragment = ChooseBikeFragment()
        val tabTitle = getString(R.string.choose_a_rent_bike)
        adapter.addFragment(chooseBikeFragment, tabTitle)

        val cytaDorFragment = CytaDorFragment()
        val tabTitle2 = getString(R.string.stations)
        adapter.addFragment(cytaDorFragment, tabTitle2)

        binding.pager.adapter = adapter
        // Keeps the non-visible tab's fragment alive, so switching tabs does not rebuild it.
        binding.pager.offscreenPageLimit = 2

        binding.tabs.setupWithViewPager(binding.pager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the activity instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The callbacks from CytaDorView and ErrorCallbacks are no-ops here, so any ticket results,
     * loading state or errors sent to this activity have no effect.
     */
    override fun onTicketsResponse(response: TicketsResponse) {
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun showError(error: ErrorMessage) {
    }

    override fun onValidationError(error: ErrorMessage) {
    }
}
