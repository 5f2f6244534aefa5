/*
 * Shows a list of bike rates and returns the one the user taps to the activity that launched it.
 * onCreate first builds the dependency module to get the preference store. It then inflates and
 * binds the layout by hand, sets the toolbar title and description from a stored screen section,
 * and fills a BikeAdapter with rates read from preferences. The activity is passed to the adapter
 * as its BuyPassListener, and onRateSelected puts the chosen rate and a TARIFF payment type on the
 * launching intent before finishing with RESULT_OK. The up button finishes without a result, so
 * the caller then sees RESULT_CANCELED.
 */
package br.com.renvavex.plataformamobc.ui.activities.buypass

import androidx.viewbinding.ViewBindings
import app.di.DependencyModule
import app.adapter.BikeAdapter
import app.config.RequestCodes
import app.keys.PaymentDefaultEnum
import app.prefs.PreferenceStore
import layouts.DetectorSession
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import config.AppConfig
import br.com.renvavex.plataformamobc.data.models.Rate
import com.google.android.material.appbar.AppBarLayout
import app.irregularity.list.BuyPassListener
import base.BaseActivity

class BuyPassActivity : BaseActivity(), BuyPassListener {
    /**
     * Assigned only after every required view is found in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DetectorSession
    private val orders = arrayListOf<Rate>()
    lateinit var adapter: BikeAdapter
    /**
     * Assigned at the very start of onCreate, before any preference is read.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onRateSelected(view: View, element: Rate) {
        // Reuses the intent that started this activity, so its original extras go back to the
        // caller together with the two added here.
        val returnIntent = intent
        returnIntent.putExtra(RequestCodes.SELECTED_RATE, element)
        returnIntent.putExtra(RequestCodes.PAYMENT_TYPE, PaymentDefaultEnum.TARIFF)
        // The caller gets RESULT_OK with the rate under SELECTED_RATE; finish() then closes the
        // screen and delivers this result.
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dependencyModule = DependencyModule()
        dependencyModule.appConfig = AppConfig(this, false)
        // Must run before the layout is filled, because the title, the description and the rates
        // below all come from this store.
        appPreferenceHelper = dependencyModule.build().preferenceHelper()
        // Inflated with no parent and attachToRoot false; the root is attached later by
        // setContentView, once every required view is found.
        val view = layoutInflater.inflate(2131558439, null, false)

        // Binds the inflated layout by hand; the first required view that is missing is reported
        var missingId = 2131361998
        val recyclerView = ViewBindings.findChildViewById(view, 2131361998) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131362158
            if ((ViewBindings.findChildViewById(view, 2131362158) as AppBarLayout?) != null) {
                missingId = 2131362159
                if ((ViewBindings.findChildViewById(view, 2131362159) as ConstraintLayout?) != null) {
                    missingId = 2131362179
                    val emptyLayout = ViewBindings.findChildViewById(view, 2131362179) as ConstraintLayout?
                    if (emptyLayout != null) {
                        missingId = 2131362524
                        if ((ViewBindings.findChildViewById(view, 2131362524) as ImageView?) != null) {
                            missingId = 2131363252
                            val toolbar = ViewBindings.findChildViewById(view, 2131363252) as Toolbar?
                            if (toolbar != null) {
                                missingId = 2131363351
                                val descriptionView = ViewBindings.findChildViewById(view, 2131363351) as TextView?
                                if (descriptionView != null) {
                                    // Reached only when every lookup above found its view; the
                                    // root itself must be a ConstraintLayout, or this cast throws
                                    // ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = DetectorSession(root, recyclerView, emptyLayout, toolbar, descriptionView, 14)
                                    setContentView(root)

                                    val bikeSectionList = appPreferenceHelper.screenLanguages
                                    // Null when no screen languages are stored or no entry has
                                    // this exact name; the title and description are then left
                                    // unchanged.
                                    val bikeSection = bikeSectionList?.firstOrNull { it.name == "BIKE_CARD_ASSINATURA"}
                                    // Installs the toolbar as the action bar; enabling home-as-up
                                    // makes the up arrow send android.R.id.home to
                                    // onOptionsItemSelected.
                                    setSupportActionBar(binding.fourth as Toolbar)
                                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                    supportActionBar?.setHomeButtonEnabled(true)

                                    // The title and description are applied only when the section
                                    // and its title are both non-null; a section with a null title
                                    // changes neither.
                                    bikeSection?.title?.let {
                                        if (bikeSection != null) {
                                            setTitle(it)
                                            (binding.fifth as TextView).setText(bikeSection.description)
                                        }
                                    }

                                    // The adapter starts with an empty list, and the activity is
                                    // passed as the BuyPassListener whose onRateSelected returns
                                    // the chosen rate.
                                    adapter = BikeAdapter(arrayListOf<Rate>(), applicationContext, this)
                                    (binding.second as RecyclerView).let {
                                        it.adapter = adapter
                                        it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
                                        it.itemAnimator = DefaultItemAnimator()
                                        // A fixed size lets the RecyclerView skip re-measuring
                                        // itself when the item list changes.
                                        it.setHasFixedSize(true)
                                        it.layoutManager = LinearLayoutManager(applicationContext)
                                    }

                                    // This empty default is replaced straight away by the branch
                                    // below.
                                    var bikeRates: Collection<Rate> = arrayListOf()

                                    // Only the bikesanja flavor takes the bike rates from the stored rates
                                    bikeRates = if ("caraguatatuba" == "bikesanja")
                                        // With the literals as written the comparison is false, so
                                        // the else branch reads bikeProject.rate. Either branch
                                        // falls back to an empty list on null, so bikeRates is
                                        // never null.
                                        appPreferenceHelper.rate?.bikeRates ?: arrayListOf()
                                    else
                                        appPreferenceHelper.bikeProject.rate ?: arrayListOf()

                                    // Clears the adapter and refreshes it, so stale rows never
                                    // show, even when the empty-state branch below adds nothing.
                                    adapter.items.clear()
                                    adapter.notifyDataSetChanged()

                                    // Example: two stored rates show the list with two rows and
                                    // hide the empty layout; zero rates hide the list and show the
                                    // empty layout instead.
                                    if (bikeRates.isNotEmpty()) {
                                        (binding.second as RecyclerView).visibility = View.VISIBLE
                                        (binding.third as ConstraintLayout).visibility = View.GONE
                                        adapter.items.clear()
                                        adapter.items.addAll(bikeRates)
                                        adapter.notifyDataSetChanged()
                                    } else {
                                        (binding.second as RecyclerView).visibility = View.GONE
                                        (binding.third as ConstraintLayout).visibility = View.VISIBLE
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because the success path returns above;
        // missingId then names the first view that was absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home (up) item is handled here; every other item goes to the base class.
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no rate.
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
