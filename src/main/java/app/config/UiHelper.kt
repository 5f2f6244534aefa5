/*
 * Gathers stateless Android UI helpers in one object: footer and form button styling, a background
 * colour flash, rounded outlined backgrounds, station card binding, error and alert dialogs, inbox
 * message routing, photo loading with Base64 encoding, image sharing through a FileProvider, and a
 * great-circle distance. The object has no mutable fields; its only stored value is the Play
 * Services request code. Station binding calls applyRoundedStrokeBackground for its coloured
 * badges. The create* dialog builders configure an ErrorDialog in the same order and return it
 * unshown, so the caller must show it. The last group of functions only forward to the others
 * under the names other screens call them by.
 */
package app.config

import app.keys.NoticeType
import app.prefs.PreferenceStore
import app.ui.binding.StationCompactViewHolder
import app.ui.binding.StationViewHolder
import app.ui.callback.PopupDialogFragment
import dialogs.ErrorDialog
import extensions.decodeBitmap
import extensions.getFilePath
import dialogs.DialogDismissListener
import ticket.action.DialogRunnableListener
import binding.VehicleView

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Being a Kotlin object there is one instance per process, and screens call its functions as
 * UiHelper.name with no setup; like any Android view code, its view-touching functions belong on
 * the main thread.
 */
object UiHelper {

    /**
     * Request code handed to Google's resolution dialog in checkGooglePlayServices; the activity
     * gets it back in onActivityResult when the user returns from that flow, so it must not clash
     * with the activity's other request codes.
     */
    private const val PLAY_SERVICES_RESOLUTION_REQUEST = 2404

    /**
     * Flashes the view's background once, from white to the BaseColor resource and back, over 1500
     * ms.
     */
    fun startBackgroundColorAnimation(context: Context, view: ConstraintLayout) {

        // ofInt drives the view's setBackgroundColor through the property name "backgroundColor".
        // The three keyframes are white, BaseColor, white, so the view always ends plain white,
        // whatever background it had before.
        val animator = ObjectAnimator.ofInt(
            view,
            "backgroundColor",
            Color.WHITE,
            ContextCompat.getColor(context, R.color.BaseColor),
            Color.WHITE
        )
        animator.duration = 1500
        // Without ArgbEvaluator the packed ints would be interpolated as plain numbers, mixing the
        // alpha, red, green and blue bytes into unrelated colours; the evaluator blends each
        // channel separately.
        animator.setEvaluator(ArgbEvaluator())
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    /**
     * isEnabled true gives the grey background, white text, unclickable and disabled look; false
     * gives the footerButtonCompactColor background with secondaryDarkColor text and turns clicks
     * back on. Both branches set cornerRadius to 80 px, so switching state never changes the
     * button's shape.
     */
    fun applyCompactFooterButton(
        context: Context,
        view: MaterialButton,
        isEnabled: Boolean
    ) {
        if (isEnabled) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.GrayDisable
                )
            )

            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.White
                )
            )

            view.isClickable = false
            view.cornerRadius = 80 // raio de canto suave
            view.isEnabled = false
        } else {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.footerButtonCompactColor
                )
            )

            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secondaryDarkColor
                )
            )

            view.isClickable = true
            view.cornerRadius = 80 // raio de canto suave
            view.isEnabled = true
        }
    }

    /**
     * Follows the same rule as applyCompactFooterButton (true greys out and disables, false
     * enables). The only difference is the enabled background, which is MainColor instead of the
     * compact colour.
     */
    fun applyBaseFooterButton(
        context: Context,
        view: MaterialButton,
        isEnabled: Boolean
    ) {
        if (isEnabled) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.GrayDisable
                )
            )

            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.White
                )
            )

            view.isClickable = false
            view.isEnabled = false


            view.cornerRadius = 80 // raio de canto suave
        } else {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.MainColor
                )
            )

            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secondaryDarkColor
                )
            )

            view.isClickable = true
            view.isEnabled = true
            view.cornerRadius = 80 // raio de canto suave
        }
    }

    /**
     * Writes the bitmap into the app cache and returns a content URI that other apps can be
     * granted; null means writing the file failed.
     */
    fun saveImageForSharing(context: Context, image: Bitmap): Uri? {
        // The images folder under cacheDir must be one of the paths declared for the FileProvider
        // whose authority is file_provider_authority, or getUriForFile throws
        // IllegalArgumentException, which the catch below does not handle.
        val cachePath = File(context.cacheDir, "images")
        cachePath.mkdirs() // Create directories if they don't exist
        // With a fixed name each call overwrites the previous shared image, so a URI handed out
        // earlier points at the newest picture.
        val file = File(cachePath, "shared_image.png")
        try {
            val stream = FileOutputStream(file)
            // PNG is lossless, so the encoder ignores the quality value 90.
            image.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.flush()
            stream.close()

            val authority = context.getString(R.string.file_provider_authority)
            val fileProvider = FileProvider.getUriForFile(context, authority, file)
            return fileProvider
        } catch (e: IOException) {
            Log.d("Plataforma", "IOException while trying to write file for sharing: ${e.message}")
            return null
        }
    }

    /**
     * Builds a one-button, non-cancelable dialog from the server error's title and HTML
     * description. Its button runs an ActivityRef built from the error, the activity, the fragment
     * and the number 0. The dialog is returned unshown.
     */
    fun createOkErrorDialog(activity: Activity, error: ErrorMessage, fragment: Fragment) : ErrorDialog {
        if (activity == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        val icon = ContextCompat.getDrawable(activity, R.drawable.logo)

        val title: String = error.message.title
        val description: String = error.message.description

        val okButtonTxt: String = activity.getString(R.string.common_signin_button_text)

        val okAction = ActivityRef(error, activity, fragment, 0)

        // The same sequence runs in every dialog builder here: reset and defaults, then content,
        // then build() and setupButtons(), and only then the button actions and the two non-cancel
        // flags.
        val errorDialog = ErrorDialog(activity).apply {
            reset()
            applyDefaults()
            this.icon = icon
            this.title = title
            // Html.fromHtml turns markup in the description into styled text, so a server message
            // may carry tags such as bold or line breaks.
            this.message = Html.fromHtml(description)
            this.positiveText = okButtonTxt
            build()
            setupButtons()
            positiveAction =  okAction
            // With both flags false, back presses and taps outside the dialog do not close it;
            // closing is left to the dialog's buttons.
            cancelable = false
            canceledOnTouchOutside = false
        }

        return errorDialog
    }


    /**
     * Like createOkErrorDialog, except that the OK button runs the caller's onClose through a
     * DialogRunnableListener instead of an ActivityRef.
     */
    fun createOkErrorDialogWithClose(activity: Activity, error: ErrorMessage, onClose: () -> Any?) : ErrorDialog {
        if (activity == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        val icon = ContextCompat.getDrawable(activity, R.drawable.logo)

        val title: String = error.message.title
        val description: String = error.message.description

        val okButtonTxt: String = activity.getString(R.string.common_signin_button_text)

        // Wrapping onClose in a lambda drops its Any? result, so the listener receives a plain
        // block.
        val okAction = DialogRunnableListener({ onClose() }, 4)

        val errorDialog = ErrorDialog(activity).apply {
            reset()
            applyDefaults()
            this.icon = icon
            this.title = title
            this.message = Html.fromHtml(description)
            this.positiveText = okButtonTxt
            build()
            setupButtons()
            positiveAction =  okAction
            cancelable = false
            canceledOnTouchOutside = false
        }

        return errorDialog
    }


    /**
     * Builds the non-cancelable dialog for out-of-date Play Services. The title and message are
     * literal strings rather than resources, so they do not follow the device language.
     */
    fun createPlayServicesErrorDialog(context: Activity) : ErrorDialog {
        if (context == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        val icon = ContextCompat.getDrawable(context, R.drawable.logo)

        val okButtonTxt: String = context.getString(R.string.common_signin_button_text)

        val errorDisplay = "Atualize o seu google play service na play store"

        // OK closes the dialog and then the screen that needs the services (the action holds the activity).
        val okAction = DialogRunnableListener({ context.finish() }, 3)

        val errorDialog = ErrorDialog(context).apply {
            reset()
            applyDefaults()
            this.icon = icon
            this.title = "Error Google Play Services"
            this.message = Html.fromHtml(errorDisplay)
            this.positiveText = okButtonTxt
            build()
            setupButtons()
            positiveAction =  okAction
            cancelable = false
            canceledOnTouchOutside = false
        }

        return errorDialog
    }

    /**
     * Two-button variant. Yes runs an ActivityRef with the number 1 and a new Fragment that is
     * never added to any manager; no uses DialogDismissListener. The button texts come from the
     * signin and register-card cancel resources.
     */
    fun createYesNoErrorDialog(activity: FragmentActivity, error: ErrorMessage) : ErrorDialog {
        val tag = Fragment()
        if (activity == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        val icon = ContextCompat.getDrawable(activity, R.drawable.logo)

        val title: String = error.message.title
        val description: String = error.message.description

        val okButtonTxt: String = activity.getString(R.string.common_signin_button_text)

        val cancelButtonTxt: String =
            activity.getString(R.string.fragment_register_card_btn_cancel_text)

        val noAction = DialogDismissListener(27)
        val yesAction = ActivityRef(error, activity, tag, 1)

        val errorDialog = ErrorDialog(activity).apply{
            reset()
            applyDefaults()
            this.icon = icon
            this.title = title
            this.message = Html.fromHtml(description)
            this.positiveText = okButtonTxt
            this.negativeText = cancelButtonTxt
            build()
            setupButtons()
            positiveAction =  yesAction
            negativeAction = noAction
            cancelable = false
            canceledOnTouchOutside = false
        }

        return errorDialog
    }

    /**
     * @see UiHelper.createOkErrorDialog
     */
    fun createErrorDialog(activity: Activity, message: ErrorMessage) : ErrorDialog = createOkErrorDialog(activity, message, Fragment())

    /**
     * Shows a picked or captured photo in the view and returns it as Base64 JPEG text, or an empty
     * string when no bitmap could be made.
     */
    fun loadPictureIntoView(
        activity: Activity,
        requestCode: Int,
        data: Intent?,
        view: ImageView,
        pictureFilePath: String
    ): String {
        var finalEncodedImage = ""
        var originalBitmap: Bitmap? = null
        try {
            val selectedImage = data?.data
            // Request code 2 takes the photo from pictureFilePath; any other code resolves the URI
            // in data through getFilePath. A null path skips decoding and leaves both the view and
            // the result unchanged.
            var pathToSelectedImage =
                if (requestCode == 2) pictureFilePath
                else getFilePath(activity, selectedImage)

            pathToSelectedImage?.let { originalBitmap = it.decodeBitmap() }
            originalBitmap?.let {
                // clearColorFilter removes any tint left on the placeholder, so the photo shows in
                // its own colours.
                view.clearColorFilter()
                view.setImageBitmap(it)
                val stream = ByteArrayOutputStream()
                // Quality 10 keeps the encoded text small at the cost of detail, while the view
                // still shows the full decoded bitmap. Base64.DEFAULT wraps the output with line
                // breaks every 76 characters, which the receiving side must accept.
                it.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                finalEncodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: IOException) {
            // Both handlers show the same short toast and fall through to return whatever was set
            // so far, normally the empty string.
            Toast.makeText(
                activity,
                activity.getString(R.string.mako_failure_load_image),
                Toast.LENGTH_SHORT
            ).show()
        } catch (ex: Exception) {
            Toast.makeText(
                activity,
                activity.getString(R.string.mako_failure_load_image),
                Toast.LENGTH_SHORT
            ).show()
        }
        return finalEncodedImage
    }


    /**
     * Opens whatever an inbox message points to, chosen by its exact type string. A message whose
     * active flag is false or null, or whose type is not listed, does nothing.
     */
    fun handleInboxMessageClick(context: Activity, element: InboxMessage, fragment: Fragment) {
        if (element.active == true) {
            when (element.type) {
                "REPORT_PROBLEM" -> {
                    context.startActivity(
                        Intent(
                            context,
                            ProblemsActivity::class.java
                        )
                    )
                }

                "ADD_CARD" -> {
                    context.startActivity(
                        Intent(
                            context,
                            RegisterCardActivity::class.java
                        )
                    )
                }

                "POPUP" -> {

                    val popUp = PopupDialogFragment()

                    // The popup is shown through the fragment's manager; if the fragment is not
                    // attached, that manager is null and nothing appears.
                    fragment.fragmentManager?.let { popUp.show(it, "dialog") }

                }

                "URI" -> {
                    // ACTION_VIEW lets the system pick an app for the URL, for example a browser
                    // for http links.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(element.url)
                    context.startActivity(intent)
                }

                "TEXT" -> {
                    if (context == null) {
                        throw IllegalArgumentException("The context cannot be null.")
                    }

                    // title and body are copied to locals first because inside apply a bare title
                    // would otherwise refer to the dialog's own property; with the locals,
                    // this.title = title assigns the message's value.
                    val title = element.title
                    val body = element.body

                    ErrorDialog(context).apply {
                        reset()
                        applyDefaults()
                        this.title = title
                        this.message = body
                        // With no buttons and cancelling disabled, the dialog's own close
                        // button is the user's way out.
                        hideButtons()
                        build()
                        cancelable = false
                        canceledOnTouchOutside = false
                    }.show()
                }

                "VIDEO" -> {
                    // The message url travels as the extra name_video here and as url for the
                    // browser, so these keys must match what VideoActivity and BrowserActivity
                    // read.
                    val intent = Intent(context, VideoActivity::class.java)
                    intent.putExtra("name_video", element.url)
                    context.startActivity(intent)
                }

                "WEB" -> {
                    val intent = Intent(context, BrowserActivity::class.java)
                    intent.putExtra("url", element.url)
                    context.startActivity(intent)
                }
            }
        }



    }


    /**
     * Gives v a rectangle with a fill colour and a 4 px outline. With isMaxRadius false, only the
     * top-left corner is rounded by 20 px, because cornerRadii holds x/y pairs for top-left,
     * top-right, bottom-right and bottom-left. With true no radius is set, so the corners stay
     * square.
     */
    fun applyRoundedStrokeBackground(v: View, innerBackgroundColor: Int, outlineColor: Int ,isMaxRadius: Boolean) {

        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            if (!isMaxRadius) {
                val radius = floatArrayOf(
                    20f, 20f,
                    0f, 0f,
                    0f, 0f,
                    0f, 0f
                )
                cornerRadii = radius // Aplicando o raio de canto ao background
            }

            setColor(innerBackgroundColor)
            setStroke(4, outlineColor)
        }



        // A new drawable is made on every call, so no two views share one mutable background.
        v.background = backgroundDrawable
    }

    /**
     * Drops everything up to the first comma so data-URI text also works:
     * "data:image/png;base64,AAAA" keeps "AAAA". With no comma, indexOf gives -1, the substring
     * starts at 0 and the whole string is decoded. Base64.decode throws IllegalArgumentException
     * on malformed input.
     */
    fun decodeBase64Bitmap(base64Str: String): Bitmap {
        val tempEncodedImage = base64Str.substring(base64Str.indexOf(",") + 1)
        val decodedString = Base64.decode(tempEncodedImage, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    }

    /**
     * Great-circle (haversine) distance in metres using a 6371 km earth radius. If either point is
     * null the result is 0.0, the same value as for two identical points.
     */
    fun distanceMeters(coordOne: LatLng?, coordTwo: LatLng?): Double {
        if(coordOne != null && coordTwo != null){
            val lat1 = coordOne.latitude
            val lon1 = coordOne.longitude
            val lat2 = coordTwo.latitude
            val lon2 = coordTwo.longitude
            val r = 6371 // KM
            // p is π/180, which turns degrees into radians.
            val p = 0.017453292519943295
            // a is the haversine term, written with (1 − cos x)/2 in place of sin²(x/2) for both
            // the latitude and the longitude difference.
            val a = 0.5 - cos((lat2 - lat1) * p) / 2 + (
                    cos(lat1 * p) *
                            cos(lat2 * p) *
                            (1 - cos((lon2 - lon1) * p))
                            / 2
                    )
            // Example: from (0, 0) to (0, 1), a = (1 − cos 0.017453)/2 ≈ 0.00007615, sqrt ≈
            // 0.0087266, asin ≈ 0.0087266, doubled ≈ 0.017453 rad, times 6371 km ≈ 111.19 km,
            // returned as about 111195 m.
            return 2 * asin(sqrt(a)) * r * 1000
        } else {
            return 0.0
        }
    }

    /**
     * Fills a station card from a CytaDor record. Wrapper bindings pass their inner station holder
     * back in. StationViewHolder gets the full layout and StationCompactViewHolder the compact
     * one; the two are tested separately, and a view that matches neither is left untouched.
     */
    fun bindStationViewHolder(
        context: Context,
        itemView: VehicleView,
        station: CytaDor
    ){
        // The vehicle pager's station card and the station list's row keep the same station views in their holder.
        if (itemView is app.ui.binding.StationCardBinding) return bindStationViewHolder(context, itemView.station, station)
        // Each wrapper recurses once with its inner holder, and the return stops the outer call
        // from also running the holder checks below.
        if (itemView is app.ui.binding.StationRowBinding) return bindStationViewHolder(context, itemView.station, station)

        // Aplicando o layout novo para exibição de estação.
        if(itemView is StationViewHolder) {
            itemView.stationTitle.setText(station.name)
            itemView.stationNumber.setText(station.numero.toString())
            itemView.stationMiniTagTitle.setText(station.stationColor?.labelMini ?: "")
            itemView.stationCountBikeFixQuantityText.setText(station.bikeMaintenanceQuantity.toString())
            itemView.stationCountBikeQuantityText.setText(station.bikeQuantity.toString())
            itemView.stationCountSpotQuantityText.setText(station.availableSpot.toString())
            itemView.stationFooterTitle.setText(station.address)
            itemView.stationTitleDistance.setText(station.distance)

            // A null favourite flag leaves the checkbox as it was.
            station.isFavoriteStation?.let {
                itemView.stationFavoriteCheckBox.isChecked = it
            }

            // childrensStation!! throws NullPointerException when the flag is null, before any
            // colour or status is applied.
            itemView.stationTitleServices.visibility = if (station.childrensStation!!)
                View.VISIBLE
            else
                View.GONE

            station.stationColor?.let {

                // An empty borderColor falls back to the White resource formatted as #AARRGGBB;
                // opaque white 0xFFFFFFFF becomes "#FFFFFFFF", which Color.parseColor reads back.
                val custonOutlineColor = if (it.borderColor != "") it.borderColor
                else String.format("#%08X", ContextCompat.getColor(context, R.color.White))

                // Each colour is applied only when its string is not empty. Color.parseColor
                // throws IllegalArgumentException on text it cannot read, and this block sits
                // outside the try below, so that error reaches the caller.
                if(it.iconColor != ""){
                    val backgroundColor = Color.parseColor(it.iconColor)
                    val backgroundOutlineColor = Color.parseColor(custonOutlineColor)
                    // The main badge gets only its top-left corner rounded (false), while the mini
                    // tag below passes true and keeps square corners.
                    applyRoundedStrokeBackground(itemView.viewStation, backgroundColor, backgroundOutlineColor, false)
                }

                if(it.iconMiniColor != ""){
                    val backgroundMiniColorTemp = it.iconMiniColor
                    val backgroundMiniColor = Color.parseColor(backgroundMiniColorTemp)
                    val backgroundMiniOutlineColor = Color.parseColor(custonOutlineColor)
                    applyRoundedStrokeBackground(itemView.viewStationMini, backgroundMiniColor, backgroundMiniOutlineColor, true)
                }

                if(it.labelColor != "") {
                    val labelColor = it.labelColor
                    val newColor = Color.parseColor(labelColor)
                    itemView.stationNumber.setTextColor(newColor)
                    itemView.stationMiniTagTitle.setTextColor(newColor)
                }
            }

            try {
                // FULL, EMPTY and AVAILABLE_BIKE show the same in-service text and colour as
                // NORMAL. OFFLINE alone uses the offline text in negativeBase100, and any other
                // status leaves the previous text untouched.
                if (station.stationStatus == "NORMAL") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                }
                else if (station.stationStatus == "OFFLINE") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_offline))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.negativeBase100))
                }
                else if (station.stationStatus == "FULL") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                }
                else if (station.stationStatus == "EMPTY") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                }
                else if (station.stationStatus == "AVAILABLE_BIKE") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                    // Only this status tints the station icon, multiplying its pixels by
                    // BaseColor.
                    itemView.stationIcon.setColorFilter(ContextCompat.getColor(context, R.color.BaseColor), PorterDuff.Mode.MULTIPLY)
                }
            } catch(ex: Exception) {
                // A failure while setting the status is logged at debug level, and everything
                // bound before it stays in place.
                Log.d("Error", "Error: ", ex)

            }
        }

        // Aplicando o layout novo para exibição de estação compacta.
        if(itemView is StationCompactViewHolder) {
            itemView.stationTitle.setText(station.name)
            itemView.stationNumber.setText(station.numero.toString())
            itemView.stationMiniTagTitle.setText(station.stationColor?.labelMini ?: "")
            itemView.stationCountMaintenanceQuantityTextView.setText(station.bikeMaintenanceQuantity.toString())
            itemView.stationCountSpotQuantityTextView.setText(station.availableSpot.toString())
            itemView.stationFooterTitle.setText(station.address)

            val stationTitleDistanceTemp = station.distance

            itemView.stationTitleDistance.setText(stationTitleDistanceTemp)

            // The electric count appears only for a count above zero; null or zero hides its whole
            // container.
            if (station.bikeEletricaQuantity != null && station.bikeEletricaQuantity!! > 0) {
                itemView.stationTitleElectricBikeCountView.setText(station.bikeEletricaQuantity.toString())
                itemView.stationTitleElectricBikeCountContainer.visibility = View.VISIBLE
            } else {
                itemView.stationTitleElectricBikeCountContainer.visibility = View.GONE
            }

            itemView.stationTitleMechanicBikeCountView.setText(station.bikeClassicQuantity.toString())

            itemView.stationTitleDistance.setText(station.distance)

            station.isFavoriteStation?.let {
                itemView.stationFavoriteCheckBox.isChecked = it
            }

            // As in the full layout, a null childrensStation throws here.
            itemView.stationChildrenIcon.visibility = if (station.childrensStation!!)
                View.VISIBLE
            else
                View.GONE

            station.stationColor?.let {

                val custonOutlineColor = if (it.borderColor != "") it.borderColor
                else String.format("#%08X", ContextCompat.getColor(context, R.color.White))

                if(it.iconColor != ""){
                    val backgroundColor = Color.parseColor(it.iconColor)
                    val backgroundOutlineColor = Color.parseColor(custonOutlineColor)
                    applyRoundedStrokeBackground(itemView.viewStation, backgroundColor, backgroundOutlineColor, false)
                }

                if(it.iconMiniColor != ""){
                    val backgroundMiniColorTemp = it.iconMiniColor
                    val backgroundMiniColor = Color.parseColor(backgroundMiniColorTemp)
                    val backgroundMiniOutlineColor = Color.parseColor(custonOutlineColor)
                    applyRoundedStrokeBackground(itemView.viewStationMini, backgroundMiniColor, backgroundMiniOutlineColor, true)
                }

                if(it.labelColor != "") {
                    val labelColor = it.labelColor
                    val newColor = Color.parseColor(labelColor)
                    itemView.stationNumber.setTextColor(newColor)
                    itemView.stationMiniTagTitle.setTextColor(newColor)
                }
            }

            // Same status mapping as the full layout, except that no status tints the icon.
            try {
                if (station.stationStatus == "NORMAL") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                }
                else if (station.stationStatus == "OFFLINE") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_offline))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.negativeBase100))
                }
                else if (station.stationStatus == "FULL") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                }
                else if (station.stationStatus == "EMPTY") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                }
                else if (station.stationStatus == "AVAILABLE_BIKE") {
                    itemView.stationTitleStatus.setText(context.getString(R.string.text_in_service))
                    itemView.stationTitleStatus.setTextColor(ContextCompat.getColor(context, R.color.BaseColor))
                }
            } catch(ex: Exception) {
                Log.d("Error", "Error: ", ex)

            }
        }

    }

    fun findScreenLanguage(appPreferenceHelper: PreferenceStore, screenLanguagesEnum: NoticeType): ScreenLanguages? {
        // Matches stored screen texts by name against the notice type's enum name. The first match
        // wins; a missing list, null entries or no match give null.
        return appPreferenceHelper.screenLanguages?.find { it?.name == screenLanguagesEnum.name }
    }

    /**
     * Returns true only when Play Services report SUCCESS for the client's required version.
     * Otherwise it returns false at once, and for errors the user can fix it also shows Google's
     * own dialog, whose result comes back under PLAY_SERVICES_RESOLUTION_REQUEST.
     */
    fun checkGooglePlayServices(activity: Activity): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result: Int = googleAPI.isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                val errorDialog = googleAPI.getErrorDialog(activity, result,
                    PLAY_SERVICES_RESOLUTION_REQUEST)
                errorDialog?.show()
            }
            return false
        }
        return true
    }

    /**
     * Builds a plain AlertDialog. An empty label leaves that button out; the negative button only
     * dismisses, and the positive one runs lambda, after which AlertDialog closes itself.
     */
    fun showAlertDialog(
        activity: FragmentActivity,
        title: String,
        message: String,
        negativeButtonLabel: String,
        positiveButtonLabel: String,
        lambda: () -> Unit
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setIcon(null)

        if (negativeButtonLabel != "") {
            builder.setNegativeButton(negativeButtonLabel) { dialog, _ -> dialog.dismiss() }
        }

        if (positiveButtonLabel != "") {
            builder.setPositiveButton(positiveButtonLabel) { _, _ -> lambda() }
        }

        // Só exibe o diálogo se a tela estiver em foco
        if (activity.hasWindowFocus()) {
            // Without window focus the dialog is not shown and lambda never runs; the call returns
            // silently.
            builder.show()
        }
    }

    /**
     * The form buttons' enabled look (card registration, vehicle plate): [disabled] true greys the
     * button out and stops clicks, false makes it usable.
     */
    fun applyButtonStyle(context: Context, button: View, disabled: Boolean) {
        // The disabled look halves the whole view's opacity, text included, rather than swapping
        // colours the way the footer helpers do.
        button.isEnabled = !disabled
        button.isClickable = !disabled
        button.alpha = if (disabled) 0.5f else 1f
    }

    // The same helpers under the zone purchase screens' names.

    /** Flashes a section the user still has to fill in (startBackgroundColorAnimation). */
    fun highlight(context: Context, view: ConstraintLayout) = startBackgroundColorAnimation(context, view)

    /**
     * Another name for the same flash as highlight.
     */
    fun animateRequired(context: Context, view: ConstraintLayout) = startBackgroundColorAnimation(context, view)

    /**
     * Forwards to createErrorDialog, so the dialog comes back unshown, with an ActivityRef on a
     * new Fragment behind its button.
     */
    fun errorDialog(activity: Activity, message: ErrorMessage): ErrorDialog = createErrorDialog(activity, message)

    /** The shareable copy of a picture (saveImageForSharing), under the PIX screen's share action's name. */
    fun imageUri(context: Context, image: Bitmap): Uri? = saveImageForSharing(context, image)
    /** The compact footer look under the name the form screens call it by. */
    fun applyButtonStyleCompact(context: Context, view: MaterialButton, isEnabled: Boolean) =
        applyCompactFooterButton(context, view, isEnabled)

    /** applyButtonStyle under the card registration's name: [disabled] true greys the button out. */
    fun setButtonDisabled(context: Context, button: View, disabled: Boolean) =
        applyButtonStyle(context, button, disabled)

    /** The sign-up screens' names for the connection check, the offline dialog and the photo loader. */
    fun isNetworkConnected(context: Context): Boolean = VehicleTimerHelper.isNetworkConnected(context)

    /**
     * Builds the error with VehicleTimerHelper.createGenericError and passes it through
     * createErrorDialog; the dialog is returned unshown.
     */
    fun createOfflineDialog(activity: Activity): ErrorDialog =
        createErrorDialog(activity, VehicleTimerHelper.createGenericError(activity))

    /**
     * Same contract as loadPictureIntoView: request code 2 reads pictureFilePath, and the result
     * is Base64 JPEG text or an empty string.
     */
    fun loadCapturedImage(activity: Activity, requestCode: Int, data: Intent?, view: ImageView, pictureFilePath: String): String =
        loadPictureIntoView(activity, requestCode, data, view, pictureFilePath)
}
