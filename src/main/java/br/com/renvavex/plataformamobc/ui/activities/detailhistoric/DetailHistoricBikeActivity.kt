/*
 * Shows one bike trip handed over in the launching intent: origin and destination stations, date,
 * usage time, price, bike number, a static map image of both points and a rating bar. onCreate
 * builds the dependency module, configures the session, takes the history presenter and registers
 * this activity with it, then fills the views from the extras. Rating changes and the button go to
 * listener objects built with this activity and a number. Of the callbacks, only the error and
 * progress ones change the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.ui.binding.ActivityDetailHistoricBikeBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import app.clicks.ClickDispatchListener
import com.squareup.picasso.Picasso
import app.config.RequestCodes
import app.config.UiHelper
import app.di.DependencyModule
import app.history.HistoryCallback
import ui.listeners.RatingChangeListener
import config.AppConfig
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import session.SessionFactory
import app.detector.DetectorViewUtils

class DetailHistoricBikeActivity : BaseActivity(), HistoryCallback {

    companion object {
       /**
        * Rating that marks a trip as not yet rated; any other value locks the rating bar.
        */
       const val DEFAULT_VALUE = 0
    }

    /**
     * Read from the extras; stays null when the intent has no extras, so the views keep their
     * layout defaults.
     */
    var usageHistory: UsageHistory? = null
    var placeholder: String = ""
    var extraText: String = ""
    private lateinit var binding: ActivityDetailHistoricBikeBinding
    private lateinit var navigator: PreferenceStore
    lateinit var presenter: MultiPresenter

    /** The preferences under the rating listener's name. */
    val appPreferenceHelper: PreferenceStore get() = navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailHistoricBikeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val moduleProvider = DependencyModule().apply { sessionProvider = AppConfig(this@DetailHistoricBikeActivity, false) }.build()
        SessionFactory.configure(moduleProvider.userRouter)

        navigator = moduleProvider.provideNotificationHelper()
        presenter = DetectorViewUtils.createPresenter(moduleProvider.receiptGateway)

        presenter = moduleProvider.provideHistoryController()
        // Registers this activity, which implements HistoryCallback, with the presenter;
        // viewOrContext is then set to the same activity.
        presenter.attachView(this@DetailHistoricBikeActivity)
        presenter.viewOrContext = this@DetailHistoricBikeActivity

        val bundle = intent.extras

        // Multiplies the container's drawable by the icon colour, tinting it.
        binding.containerView.setColorFilter(
            ContextCompat.getColor(this, R.color.color_icons_6),
            PorterDuff.Mode.MULTIPLY
        )

        bundle?.let {
            usageHistory = it.getParcelable(RequestCodes.USAGE_HISTORY_KEY)
            extraText = it.getString(RequestCodes.EXTRA_TEXT_KEY, "")

            // Only an unrated trip (rating 0) keeps the rating bar editable
            usageHistory?.rating?.let {
                // A rating of 3 locks the bar while 0 leaves it editable. The if yields Unit, so
                // the elvis branch runs only when the rating or the whole history is null, and
                // that case locks the bar too.
                if (it != DEFAULT_VALUE) {
                    binding.iconView.setIsIndicator(true)
                }
            } ?: binding.iconView.setIsIndicator(true)

            usageHistory?.rating?.let {
                binding.iconView.rating = it.toFloat()
            }
            binding.subtitleView.text = usageHistory?.destinationStation?.address
            // toString on a null value gives the text "null", so a missing origin station shows as
            // "null - null".
            binding.durationView.text =
                usageHistory?.originStation?.stationId.toString() + " - " + usageHistory?.originStation?.name.toString()
            binding.subtitleView.text =
                usageHistory?.destinationStation?.stationId.toString() + " -  " + usageHistory?.destinationStation?.name.toString()
            binding.titleView.text = usageHistory?.destinationDate
            binding.statusView.text = usageHistory?.usageTime
            binding.badgeView.text = usageHistory?.price
            binding.timeView.text = usageHistory?.bikeNumber

            // These coordinates may be null, and their toString then puts "null" into the map URL.
            val originLatitude = usageHistory?.originStation?.latitude
            val originLongitude = usageHistory?.originStation?.longitude
            val destinationLatitude = usageHistory?.destinationStation?.latitude
            val destinationLongitude = usageHistory?.destinationStation?.longitude

            val configuration: Configuration = resources.configuration
            // Static map sized to the screen, with origin and destination markers
            val lastCoordinate =
                "https://maps.googleapis.com/maps/api/staticmap?&size=${configuration.screenWidthDp}x${configuration.screenHeightDp}" +
                    "&markers=${originLatitude.toString()},${originLongitude.toString()}" +
                    "%7C${destinationLatitude.toString()},${destinationLongitude.toString()}" +
                    "&key=YOUR_GOOGLE_MAPS_API_KEY"
            // Picasso fetches the image asynchronously and sets it on the map view when it
            // arrives.
            Picasso.get().load(lastCoordinate).into(binding.mapImageView)
        }

        // Set outside the extras block, so the listener is attached even when no history was
        // passed.
        binding.iconView.onRatingBarChangeListener = RatingChangeListener(this, 0)

        binding.rootButton.setOnClickListener(ClickDispatchListener(this, 29))
    }

    /**
     * The loaded-history callbacks are empty; this screen takes all its data from the intent.
     */
    override fun onHistoryLoaded(historyResponse: HistoryResponse) {
    }

    override fun onPurchaseHistoryLoaded(purchaseHistoryResponse: StationPurchaseHistoryResponse) {
    }

    override fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse) {
    }

    override fun showError(errorMessage: ErrorMessage) {
        val progressDialog = UiHelper.createErrorDialog(this, errorMessage)
        // Makes the rating bar editable again, even for a trip whose rating had locked it.
        this.binding.iconView.setIsIndicator(false)
        // Without window focus the dialog is never shown, not deferred.
        if (this.hasWindowFocus()) {
            progressDialog.show()
        }
    }

    /**
     * GONE also removes the container from layout, so it takes no space while hidden.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            binding.innerBinding.progressContainer.visibility = View.VISIBLE
        } else {
            binding.innerBinding.progressContainer.visibility = View.GONE
        }
    }
}
