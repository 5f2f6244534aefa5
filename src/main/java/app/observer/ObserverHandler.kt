/*
 * Reacts to lifecycle Observer updates with one shared observer class, where type picks how the
 * incoming value is cast and what the target is. The target can be a view whose visibility follows
 * a Boolean, a screen fragment that is refreshed, a product type that binds the value, a plate
 * whose WorkManager jobs are logged, or the main activity whose navigation is reset. Each branch
 * casts value and target to fixed types, so an instance must observe data of the matching kind or
 * the cast throws.
 */
package app.observer

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.cytador.CytaDorFragment
import app.cytador.ChooseBikeFragment
import app.detector.DetectorViewUtils
import app.history.PurchaseHistoryFragment
import app.history.PurchaseHistoryFragment2
import app.home.pages.WalletFragment
import app.dradalix.HomeMenuFragment
import app.login.VehicleListFragment
import app.prefs.PreferenceStore
import app.product.ProductType
import androidx.work.WorkInfo
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/** The purchase history binding's loading bar (MultiPresenter kind 20's interactor) under the name this observer uses. */
private val app.presenter.MultiPresenter.layoutSearch get() = interactor as app.databinding.ToolbarBinding

/**
 * Observador compartilhado; [type] escolhe a reação aplicada a [target].
 */
class ObserverHandler(
    val target: Any?,
    val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {

            0 -> {
                val show = value as Boolean?
                (target as ProgressBar?)?.visibility =
                    DetectorViewUtils.toVisibility(show)
            }

            1 -> {
                val show = value as Boolean?
                (target as ConstraintLayout?)?.visibility =
                    DetectorViewUtils.toVisibility(show)

            }

            2 -> {
                val response = value as HistoryResponse
                val fragment = target as PurchaseHistoryFragment
                // layoutSearch resolves to the binding's interactor cast to a toolbar binding, and
                // its root is hidden once data arrives.
                fragment.binding!!.layoutSearch.root.visibility = View.GONE

                // Relê o histórico salvo nas preferências
                val prefs: PreferenceStore = fragment.appPreferenceHelper
                // The list comes from the JSON stored under PREF_KEY_HISTORY. With nothing stored,
                // the default empty object parses to a response without history.
                val json = prefs.prefs.getString("PREF_KEY_HISTORY", "{}")
                val cachedResponse = prefs.gson.fromJson(json, HistoryResponse::class.java)
                // The list is replaced and redrawn only when both response and purchaseHistory are
                // non-null; otherwise it stays as it was.
                cachedResponse.response?.let { historyResponse ->
                    historyResponse.purchaseHistory?.let {
                        fragment.purchaseHistories = it
                        fragment.updatePurchaseList()
                    }
                }
            }

            3 -> {
                val response = value as HistoryResponse
                val fragment = target as PurchaseHistoryFragment2
                // Same flow as type 2 but for the second history screen, which hides a progress
                // bar and refreshes through historys and refreshList.
                fragment.binding!!.progressBar.visibility = View.GONE

                // Relê o histórico salvo nas preferências
                val prefs: PreferenceStore = fragment.appPreferenceHelper
                val json = prefs.prefs.getString("PREF_KEY_HISTORY", "{}")
                val cachedResponse = prefs.gson.fromJson(json, HistoryResponse::class.java)
                cachedResponse.response?.let { historyResponse ->
                    historyResponse.purchaseHistory?.let {
                        fragment.historys = it
                        fragment.refreshList()
                    }
                }



            }

            4 -> {
                val response = value as String
                val fragment = target as HomeMenuFragment
                fragment.updateBadges()
            }

            5 -> {
                val response = value as VehicleResponse
                val fragment = target as VehicleListFragment
                fragment.refreshVehicleList()

            }

            6 -> {
                val response = value as String
                val fragment = target as WalletFragment
                // Comparação de cidade fixada no build
                if ("caraguatatuba" != "recife") {
                    fragment.loadLastItems()
                }

            }

            7 -> {
                val response = value as StationResponse
                val fragment = target as ChooseBikeFragment
                fragment.setupSearch()
            }

            8 -> {
                val response = value as StationResponse
                val fragment = target as CytaDorFragment
                // Loading is hidden first, then the received stations are passed on for display.
                fragment.showLoading(false)
                fragment.showStations(response)
            }

            9 -> {
                (target as ProductType).bind(value)
            }

            10 -> {
                // The value must be a non-null list of work infos for the plate held as target; a
                // null list throws at the loop.
                val workInfoList = value as List<WorkInfo>?
                val plate = target as String?

                Log.d("AlarmActive", "Works for plate $plate")

                for (workInfo in workInfoList!!) {
                    val state = workInfo.state
                    val id = workInfo.id

                    // Each state is logged with the work id, except FAILED, whose message carries
                    // no id.
                    when (state) {
                        WorkInfo.State.ENQUEUED -> Log.d("AlarmActive", "Work ENQUEUED for $id")
                        WorkInfo.State.RUNNING -> Log.d("AlarmActive", "Work RUNNING for $id")
                        WorkInfo.State.SUCCEEDED -> Log.d("AlarmActive", "Work SUCCEEDED for $id")
                        WorkInfo.State.FAILED -> Log.d("AlarmActive", "Work FAILED")
                        WorkInfo.State.BLOCKED -> Log.d("AlarmActive", "Work BLOCKED for $id")
                        WorkInfo.State.CANCELLED -> Log.d("AlarmActive", "Work CANCELLED for $id")
                    }
                }
            }

            else -> {
                // The value must cast to String, or this branch throws before resetNavigation
                // runs.
                val isResetNavigation = value as String
                (target as MainActivity).resetNavigation()
            }
        }
    }
}
