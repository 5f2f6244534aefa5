/*
 * Shows a country list with a search field. It inflates the layout, checks that the search field
 * and the list both exist, builds an ActivityFlagBinding and sets it as the content. It then reads
 * countries from the preference store built by DependencyModule and copies them into a
 * CountryAdapter. A TextChangeWatcher is attached to the search field, and item selections are
 * routed to onClickAdapter.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.irregularity.list.CountryAdapter
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Country
import config.AppConfig
import app.databinding.ActivityFlagBinding
import app.di.DependencyModule
import app.forms.TextChangeWatcher
import app.prefs.PreferenceStore
import androidx.viewbinding.ViewBindings

class FlagActivity : BaseActivity() {

    lateinit var flagAdapter: CountryAdapter
    private lateinit var binding: ActivityFlagBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558459, null, false)
        // Same check chain as elsewhere: missingId follows the view being looked up so the final
        // exception names the one that was absent.
        var missingId = 2131362310
        val edtSearch = ViewBindings.findChildViewById(view, 2131362310) as AppCompatEditText?
        if (edtSearch != null) {
            missingId = 2131362990
            val rvFlags = ViewBindings.findChildViewById(view, 2131362990) as RecyclerView?
            if (rvFlags != null) {
                val root = view as ConstraintLayout
                binding = ActivityFlagBinding(root, edtSearch, rvFlags)
                setContentView(root)

                val storeFactory = DependencyModule()
                storeFactory.appConfig = AppConfig(this, false)

                val helper: PreferenceStore = storeFactory
                    .build()
                    .provideNotificationHelper()


                // May be null, as the safe call below shows; in that case the list stays empty.
                val countries = helper
                    .countries
                // Starts with an empty list; the stored countries are copied in afterwards.
                flagAdapter = CountryAdapter(this, ArrayList(), ::onClickAdapter)
                (binding.rvFlags as RecyclerView).itemAnimator = DefaultItemAnimator()
                (binding.rvFlags as RecyclerView).setHasFixedSize(true)
                (binding.rvFlags as RecyclerView).adapter = flagAdapter

                (binding.edtSearch as AppCompatEditText).addTextChangedListener(TextChangeWatcher(this, 7))

                countries?.let {
                    // Clearing first keeps entries from being duplicated if this block runs on a
                    // list that already holds data.
                    flagAdapter.filteredCountries.clear()
                    flagAdapter.filteredCountries.addAll(it)
                    // Needed because filteredCountries was changed directly, without the adapter
                    // being told.
                    flagAdapter.notifyDataSetChanged()
                }
                return
            }
        }
        // Reached when either lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun onClickAdapter(position: Int, country: Country) {
    }

}
