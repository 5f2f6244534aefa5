/*
 * Lists the ZAE rates available for a vehicle and returns the one the user picks. onCreate binds
 * the layout by hand, builds the preference store, attaches a BikeAdapter with this activity as
 * its ItemClickListener, and reads the vehicle from the intent extras. onResume calls refreshRates
 * every time the screen comes to the front, so the list is rebuilt from current data. The
 * lifecycle runs onCreate first, so binding, adapter and appPreferenceHelper are set before
 * refreshRates uses them. A row click returns the rate and the vehicle under the custom
 * RESULT_ZAE_RATE code.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import androidx.viewbinding.ViewBindings
import app.di.DependencyModule
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapter.BikeAdapter
import app.config.RequestCodes
import app.prefs.PreferenceStore
import app.sms.CheckChangeAction
import config.AppConfig
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import base.BaseActivity
import callbacks.ItemClickListener
import bindings.PresenterSession

class ZaeRateActivity : BaseActivity(), ItemClickListener {
    lateinit var binding: PresenterSession
    lateinit var adapter: BikeAdapter
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Null until onCreate reads it from the extras; refreshRates filters by its type and
     * onItemClick sends it back unchanged.
     */
    var vehicle: Vehicle? = null

    companion object {
        /**
         * Fallback for the ATIVAR_RENOVAR extra when that extra is present but holds no int.
         */
        const val DEFAULT_VALUE = 0
    }


    override fun onItemClick(view: View, item: Any) {
        // The cast throws ClassCastException for anything that is not a Rate or null, and it lets
        // item be put into the intent as a Rate.
        item as Rate?
        val returnIntent = Intent()
        returnIntent.putExtra(RequestCodes.ZAE_RATE, item)
        returnIntent.putExtra(RequestCodes.VEHICLE, vehicle)
        // Uses the custom code RESULT_ZAE_RATE rather than RESULT_OK, so the caller must check for
        // this code to read the rate.
        setResult(RequestCodes.RESULT_ZAE_RATE, returnIntent)
        finish()
    }

    override fun onItemAction(view: View, item: Parcelable) {
        item as Rate?
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView attaches the root once every required view is
        // found.
        val view = layoutInflater.inflate(2131558511, null, false)

        // Binds the inflated layout by hand; the first required view that is missing is reported
        var missingId = 2131362170
        // Some views, such as this one, are only checked for presence and are not passed to the
        // binding.
        if ((ViewBindings.findChildViewById(view, 2131362170) as ConstraintLayout?) != null) {
            missingId = 2131362178
            val emptyLayout = ViewBindings.findChildViewById(view, 2131362178) as ConstraintLayout?
            if (emptyLayout != null) {
                missingId = 2131362524
                if ((ViewBindings.findChildViewById(view, 2131362524) as ImageView?) != null) {
                    missingId = 2131362599
                    val backButton = ViewBindings.findChildViewById(view, 2131362599) as ImageButton?
                    if (backButton != null) {
                        missingId = 2131362990
                        val rateRecycler = ViewBindings.findChildViewById(view, 2131362990) as RecyclerView?
                        if (rateRecycler != null) {
                            missingId = 2131363092
                            val alertSwitch = ViewBindings.findChildViewById(view, 2131363092) as Switch?
                            if (alertSwitch != null) {
                                missingId = 2131363573
                                if ((ViewBindings.findChildViewById(view, 2131363573) as TextView?) != null) {
                                    val root = view as ConstraintLayout
                                    binding = PresenterSession(root, emptyLayout, backButton, rateRecycler, alertSwitch, 15)
                                    setContentView(root)

                                    val dependencyModule = DependencyModule()
                                    dependencyModule.appConfig = AppConfig(this, false)
                                    // Built after the binding and before onResume, since
                                    // refreshRates reads the stored rates from it.
                                    appPreferenceHelper = dependencyModule.build().preferenceHelper()

                                    // Takes the activity context and this activity as the
                                    // ItemClickListener for row clicks.
                                    adapter = BikeAdapter(arrayListOf<Rate>(), this, this)
                                    (binding.fourth as RecyclerView).let {
                                        it.adapter = adapter
                                        it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
                                        it.itemAnimator = DefaultItemAnimator()
                                        it.setHasFixedSize(true)
                                        applicationContext
                                        it.layoutManager = LinearLayoutManager(applicationContext)
                                    }

                                    // vehicle stays null when there are no extras or no VEHICLE
                                    // entry.
                                    intent.extras?.let {
                                        vehicle = it.getParcelable(RequestCodes.VEHICLE)
                                    }

                                    // Null when the extra is absent, so that case can be told
                                    // apart from an extra that holds 0.
                                    val activationMode = if (intent.hasExtra("ATIVAR_RENOVAR"))
                                        intent.getIntExtra("ATIVAR_RENOVAR", DEFAULT_VALUE)
                                    else null

                                    (binding.third as ImageButton).setOnClickListener(){finish()}

                                    // The alert switch is only shown for the saopaulo and fortaleza flavors
                                    if ("caraguatatuba" != "saopaulo" && "caraguatatuba" != "fortaleza")
                                        (binding.fifth as Switch).visibility = View.GONE
                                    (binding.fifth as Switch).setOnCheckedChangeListener(CheckChangeAction(this, 4))
                                    // The success path ends here; the list itself is filled later
                                    // by refreshRates from onResume.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId names the first view that was
        // absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so rates that changed while another screen was on top show when
        // the user comes back.
        refreshRates()
    }

    fun refreshRates() {
        // With the literal shown, none of the three names match, so the else branch is taken.
        // Example: stored zaeRates of types A, B, A and a vehicle of type A give a list of two
        // rates.
        val rateList = if("caraguatatuba" == "saopaulo" || "caraguatatuba" == "fortaleza" || "caraguatatuba" == "braganca") {
            // This branch yields null when vehicle or its rates are null.
            vehicle?.rates
        }else {
            val rates = appPreferenceHelper.rate
            // An empty list is used when no rates are stored or zaeRates is null. The filter
            // keeps rates whose type matches the vehicle type, and a null vehicle passes a null
            // type.
            rates?.zaeRates.orEmpty().filter {
                it.type == vehicle?.type
            }
        }

        // The !! throws NullPointerException on a null list, which only the vehicle.rates branch
        // can produce; the filter branch always gives a list.
        if(rateList!!.isNotEmpty()) {
            (binding.fourth as RecyclerView).visibility = View.VISIBLE
            (binding.second as ConstraintLayout).visibility = View.GONE

            val filteredList = ArrayList(rateList)

            // Clearing before adding replaces the rows, so repeated resumes never duplicate them;
            // notifyDataSetChanged then redraws the whole list.
            adapter.items.let { destination ->
                destination.clear()
                destination.addAll(filteredList)
                adapter.notifyDataSetChanged()
            }
        } else {
            (binding.fourth as RecyclerView).visibility = View.GONE
            (binding.second as ConstraintLayout).visibility = View.VISIBLE
        }
    }
}
