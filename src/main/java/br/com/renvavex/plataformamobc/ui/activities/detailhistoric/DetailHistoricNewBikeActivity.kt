/*
 * Shows the details of one bike trip passed in the launching intent: stations, dates, usage time,
 * distance, CO2, id, price, bike number, a static map of both stations and a star rating. onCreate
 * builds the presenter through DependencyModule and attaches this activity as its view, then fills
 * the views from the UsageHistory extra. The rating bar is editable only when the trip's stored
 * rating is exactly 0, and a new positive rating goes out through RatingChangeListener. The
 * presenter reports back through setLoading and showError, and showError makes the bar editable
 * again.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import session.SessionFactory
import app.history.HistoryCallback
import app.prefs.PreferenceStore
import app.ui.binding.ActivityDetailHistoricNewBikeBinding
import app.di.DependencyModule
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import config.AppConfig
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import base.BaseActivity
import app.config.UiHelper
import app.config.RequestCodes
import app.presenter.MultiPresenter
import app.support.DetectorViewUtils
import ui.listeners.ClickDispatcher
import ui.listeners.RatingChangeListener
import com.squareup.picasso.Picasso

class DetailHistoricNewBikeActivity : BaseActivity(), HistoryCallback {

    private lateinit var binding: ActivityDetailHistoricNewBikeBinding
    /**
     * Stays null when the intent has no extras or no USAGE_HISTORY entry, and then no field below
     * is filled.
     */
    var usageHistory: UsageHistory? = null
    var source: String = ""
    lateinit var presenter: MultiPresenter
    /**
     * Filled in onCreate from provideNotificationHelper; appPreferenceHelper reads it with !!, so
     * reading that property before onCreate throws.
     */
    private var mapController: PreferenceStore? = null

    /** The preferences under the rating listener's name (set in onCreate). */
    val appPreferenceHelper: PreferenceStore get() = mapController!!
    var label = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailHistoricNewBikeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        DependencyModule().apply {
            this@apply.sessionProvider = AppConfig(this@DetailHistoricNewBikeActivity, false)
        }.build().run {
            SessionFactory.checkNotNull(this.userRouter)
            this@DetailHistoricNewBikeActivity.mapController = this.provideNotificationHelper()
            presenter = DetectorViewUtils.createDefaultCache(this.receiptGateway)

            presenter = this.provideHistoryController()
            // The view must be attached before any history work starts, so that the presenter's
            // setLoading and showError calls reach this activity.
            presenter.attachView(this@DetailHistoricNewBikeActivity)
            presenter.viewOrContext = this@DetailHistoricNewBikeActivity
        }

        intent.extras?.let {
            usageHistory = it.getParcelable(RequestCodes.USAGE_HISTORY)
            source = it.getString(RequestCodes.SOURCE, "")
            // The bar becomes read-only unless a history with a rating of exactly 0 arrived; a
            // rating of 3 makes it read-only and shows three stars, while a rating of 0 leaves it
            // open for the user.
            if (usageHistory == null || usageHistory?.rating == null || usageHistory!!.rating!! != 0) {
                binding.ratingBar.setIsIndicator(true)
            }
            usageHistory?.let { historico ->
                historico.rating?.let { rating ->
                    binding.ratingBar.rating = rating.toFloat()
                }
            }

            binding.footer.text = usageHistory?.destinationStation?.address
            binding.innerBinding.text =
                "${usageHistory?.originStation?.stationId} - ${usageHistory?.originStation?.name}"
            binding.footer.text =
                "${usageHistory?.destinationStation?.stationId} -  ${usageHistory?.destinationStation?.name}"
            binding.value.text = usageHistory?.destinationDate
            binding.list.text = usageHistory?.originDate
            binding.progress.text = usageHistory?.usageTime
            // The distance row is hidden when there is no distance or it is "0"
            if (usageHistory?.distance.isNullOrEmpty() || usageHistory?.distance.equals("0"))
                binding.container.visibility = View.GONE
            else {
                binding.container.visibility = View.VISIBLE
                binding.panelBottom.text = usageHistory?.distance
            }


            binding.subtitle.text = usageHistory?.co2
            binding.label.text = usageHistory?.id.toString()
            binding.panelTop.text = usageHistory?.price
            binding.title.text = usageHistory?.bikeNumber


            val latitude = usageHistory?.originStation?.latitude.toString()
            val longitude = usageHistory?.originStation?.longitude.toString()

            val latitudeFinal = usageHistory?.destinationStation?.latitude.toString()
            val longitudeFinal = usageHistory?.destinationStation?.longitude.toString()

            // The screen size in dp sets the map image size, with height first: an 800 dp tall,
            // 400 dp wide screen asks for size=800x400.
            val alertHeight =
                this@DetailHistoricNewBikeActivity.resources.configuration.screenHeightDp
            val alertWidth =
                this@DetailHistoricNewBikeActivity.resources.configuration.screenWidthDp

            // Static map image with markers at the origin and destination stations
            val builder2: StringBuilder = StringBuilder()
            // Both stations go into one markers parameter, separated by %7C, the URL-encoded pipe.
            builder2.append("https://maps.googleapis.com/maps/api/staticmap?&size=${alertHeight}x$alertWidth&markers=$latitude,$longitude%7C$latitudeFinal,$longitudeFinal&key=YOUR_GOOGLE_MAPS_API_KEY")

            // Picasso fetches the map image asynchronously and places it in the icon view when it
            // arrives.
            Picasso.get().load(builder2.toString()).into(binding.icon)
        }

        // This listener is registered after the stored rating has been applied above. Because of
        // that order, loading a history never sends a rating.
        binding.ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, _, _ ->
                if (binding.ratingBar.rating > 0)
                    // Nothing is sent when the bar drops to 0 stars or when no history was passed
                    // in.
                    usageHistory?.let {
                        // The rating goes out through the rating listener's kind 1 (RatingRequest).
                        RatingChangeListener(this, 1).onRatingChanged(binding.ratingBar, binding.ratingBar.rating, true)
                    }
            }

        // Taps on the middle panel go to ClickDispatcher with kind 0.
        binding.panelMiddle.setOnClickListener(ClickDispatcher(this, 0))

    }

    override fun setLoading(isLoading: Boolean) {
        // Only the secondary view inside the button layout is toggled, so it shows while a request
        // is running.
        binding.button.secondary.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }


    override fun showError(error: ErrorMessage) {
        val dialog = UiHelper.createErrorDialog(this, error)
        // The bar is made editable again after an error, so the user can retry the rating.
        binding.ratingBar.setIsIndicator(false)
        // The dialog is shown only while this window has focus.
        if (hasWindowFocus()) dialog.display()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * Each of these HistoryCallback results leaves the screen unchanged.
     */
    override fun onHistoryLoaded(response: HistoryResponse) {
    }

    override fun onStationHistoryLoaded(response: StationHistoryResponse) {
    }

    override fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
    }
}
