/*
 * Routes a single View click to one of many screen actions, chosen by an integer kind, with the
 * acting screen or adapter and the clicked item passed in as untyped host and payload. onClick
 * switches on kind and casts host and payload to the types that branch expects. The branch then
 * copies text to the clipboard, shares an image, opens another screen, returns a result, reorders
 * a list, reconfigures a form, shows an AlertDialog, or posts a chat message through a Retrofit
 * and RxJava request. The secondary constructor packs an adapter and its item into the same host
 * and payload pair, and the companion functions repeat the link actions of kinds 4 and 2 for
 * callers that pass their own request code. A wrong host or payload type only fails at click time,
 * with a ClassCastException, so each construction must match its branch's pairing.
 */
package app.click

import android.text.InputType
import ticket.action.DialogRunnableListener
import app.adapter.BikeAdapter
import app.adapter.TravelListAdapter
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog.Builder
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import api.ChatApi
import welrofen.ImportWelroFenAction
import app.rate.BuyBikeFragment
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.BuyPopupScreen
import br.com.renvavex.plataformamobc.data.models.WelroFen
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import dialogs.DialogDismissListener
import app.keys.NoticeType
import app.ui.callback.CardFormViewModel
import app.ui.callback.NewPasswordDialogFragment
import app.ui.callback.TermsDialogFragment
import app.ui.callback.VehicleDetailFragment
import network.WsParams
import chatbot.ChatBotResponseCallback
import kotlin.jvm.internal.Ref
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import requests.ChatRequest
import app.bike.StationEletricaView
import app.bike.StationView
import app.config.RequestCodes
import app.config.DeviceUtils
import app.config.PlateTextWatcher
import app.config.UiHelper

/** Click listener shared by several screens; [kind] selects the action, [host] and [payload] carry its objects. */
class ClickDispatcher(
    val kind: Int,
    val host: Any?,
    val payload: Any?,
) : View.OnClickListener {

    // The position argument is accepted but not used.
    constructor(adapter: Adapter<*>, position: Int, item: Parcelable, kind: Int) : this(kind, adapter, item)

    /**
     * Lets a screen run the same navigation as kinds 4 and 2 directly, without building a
     * dispatcher.
     */
    companion object {
        /** Kind 4's action, called straight from the registration video screen's accept button. */
        fun dispatchScreenLink(activity: RegistrationInstructionsVideoActivity, layout: Layout?, requestCode: Int) {
            // A null layout still puts the "name_video" extra, with a null value, rather than
            // skipping it.
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra("name_video", layout?.urlVideo)
            // The result comes back under the caller's requestCode, whereas kind 4 uses the
            // activity's own resultCode.
            activity.startActivityForResult(intent, requestCode)
        }

        /** Kind 2's action with the caller's request code, from the status block screen's footer. */
        fun dispatchScreenLink(activity: StatusBlockActivity, screen: BuyPopupScreen?, requestCode: Int) {
            // Builds the same bundle as kind 2 but launches with the caller's request code instead
            // of RequestCodes.BROWSER_REQUEST; a null screen or footer gives a null "url".
            val bundle = Bundle()
            bundle.putString("url", screen?.footerText?.url)
            activity.launch(requestCode, bundle, BrowserActivity::class.java)
        }
    }

    /**
     * Most branches take the screen or adapter from host and the item from payload, but kinds 2, 9
     * and 21 reverse these roles, so check the branch before constructing a dispatcher.
     */
    override fun onClick(v: View) {
        // Any kind outside 0 to 28, including negative values, falls through to the else branch.
        when (kind) {
            0 -> {
                val activity = host as PixActivity
                val qrCodeLocation = payload as String
                // "clipboard" is the string value of Context.CLIPBOARD_SERVICE.
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                // The payload string is copied as plain text, and the same text serves as both the
                // clip label and the toast message.
                clipboard.setPrimaryClip(ClipData.newPlainText("C\u00f3digo copiado!", qrCodeLocation))
                Toast.makeText(activity, "C\u00f3digo copiado!", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val activity = host as PixActivity
                val qrCodeBitmap = payload as Bitmap
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                // The bitmap is shared as the EXTRA_STREAM of a SEND intent, through the URI that
                // UiHelper.imageUri returns for it.
                intent.putExtra("android.intent.extra.STREAM", UiHelper.imageUri(v.context, qrCodeBitmap))
                // Grants read permission on the shared image URI to the receiving app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The image/png type lets the chooser offer only apps that accept images.
                intent.type = "image/png"
                // createChooser wraps the SEND intent so the user picks the target app, under a
                // title read from a string resource.
                activity.startActivity(Intent.createChooser(intent, activity.resources.getText(2131952461)))
            }
            2 -> {
                // Roles are reversed here: the activity arrives in payload and the screen model in
                // host.
                val activity = payload as StatusBlockActivity
                val screen = host as BuyPopupScreen?
                val url = screen?.footerText?.url
                val bundle = Bundle()
                bundle.putString("url", url)
                // Uses the fixed browser request code; the companion overload is the variant that
                // takes the request code from its caller.
                activity.launch(RequestCodes.BROWSER_REQUEST, bundle, BrowserActivity::class.java)
            }
            3 -> {
                val activity = host as TurnCardActivity
                // A null user puts a null bonus extra.
                val user = payload as User?
                activity.intent.putExtra(RequestCodes.EXTRA_BONUS, user?.creditCad)
                // The extras go onto the activity's own starting intent, which is then handed back
                // as the result.
                activity.intent.putExtra(RequestCodes.EXTRA_TYPE, NoticeType.BONUS)
                // -1 is Activity.RESULT_OK; the result must be set before finish so the caller
                // receives the bonus and notice type.
                activity.setResult(-1, activity.intent)
                activity.finish()
            }
            4 -> {
                val activity = host as RegistrationInstructionsVideoActivity
                val intent = Intent(activity, VideoActivity::class.java)
                val layout = payload as Layout?
                intent.putExtra("name_video", layout?.urlVideo)
                // Unlike the companion overload, the request code here is read from the activity's
                // resultCode property.
                activity.startActivityForResult(intent, activity.resultCode)
            }
            5 -> {
                val adapter = host as TravelListAdapter
                val vehicle = payload as Vehicle
                // The adapter's listener must be an IrregularityActivity, or this cast throws.
                val activity = adapter.listener as IrregularityActivity
                val plate = vehicle.plate
                // A vehicle without a plate is ignored; otherwise the plate is loaded with an
                // empty second argument.
                if (plate != null) {
                    activity.loadIrregularity(plate, "")
                }
            }
            6 -> {
                val adapter = host as BikeAdapter
                val openRate = payload as OpenRate
                val fragment = adapter.listener as BuyBikeFragment
                // Picks the first entry whose key is "BUTTON_PAYMENT_FARES"; a null list or no
                // match leaves the button text extra null.
                val languages = fragment.preferenceStore.screenLanguages?.firstOrNull { (it as ScreenLanguages?)?.key == "BUTTON_PAYMENT_FARES" } as ScreenLanguages?
                val bundle = Bundle()
                bundle.putParcelable(RequestCodes.EXTRA_OPEN_RATE, openRate)
                // Marks the confirm screen's purchase as a pass purchase.
                bundle.putInt(RequestCodes.EXTRA_BUY_MODE, RequestCodes.BUY_MODE_PASS)
                bundle.putString(RequestCodes.EXTRA_BUTTON_TEXT, languages?.title)
                fragment.openActivity(bundle, ConfirmBuyActivity::class.java)
            }
            7 -> {
                val adapter = host as BikeAdapter
                val ticket = payload as Ticket
                val activity = adapter.listener as SubTabTicketActivity
                activity.selectedTicket = ticket
                activity.updateSelectedTicket()
                // The stored tickets must be an ArrayList, and the !! throws when preferences hold
                // no ticket list.
                val tickets = (activity.preferences.tickets as ArrayList<Ticket>?)!!
                activity.tickets = tickets
                // indexOf relies on Ticket equality, so a ticket equal to the clicked one is the
                // one that gets moved.
                val index = tickets.indexOf(ticket)
                // Move the chosen ticket to the top of the list.
                if (index != -1) {
                    // For example, with tickets [A, B, C] and C clicked, index 2 is removed and C
                    // is reinserted first, giving [C, A, B].
                    activity.tickets.removeAt(index)
                    activity.tickets.add(0, ticket)
                    // Redrawing only happens when the ticket was found; otherwise the selection
                    // still updates, but the list is not shown again.
                    activity.showTickets(activity.tickets)
                }
            }
            8 -> {
                val fragment = host as NewPasswordDialogFragment
                val layoutCPF = payload as LayoutCPF
                // The clicked view is compared by reference: the first radio button selects option
                // 0 and the second selects option 1, while any other view keeps the previous
                // selectedOption.
                if (v == fragment.binding!!.innerBinding as RadioButton) {
                    fragment.selectedOption = 0
                } else if (v == fragment.binding!!.iconView as RadioButton) {
                    fragment.selectedOption = 1
                }
                // The subtitle label comes from types at selectedOption, so a null selectedOption
                // or null types throws at the !!.
                fragment.binding!!.subtitleView.visibility = View.VISIBLE
                fragment.binding!!.subtitleView.text =
                    layoutCPF.types!![fragment.selectedOption!!].label
                (fragment.binding!!.badgeView as TextInputLayout).editText?.text?.clear()
                // The chosen type's key decides the input setup below and is saved as
                // selectedValue.
                val type = layoutCPF.types!![fragment.selectedOption!!].key.toString()
                fragment.selectedValue = type
                // Keys other than "EMAIL" and "CELULAR" skip both setups, leaving the previous
                // input type, hint and watcher in place.
                if (type == "EMAIL") {
                    (fragment.binding!!.ivFlag as AppCompatImageButton).visibility = View.GONE
                    (fragment.binding!!.badgeView as TextInputLayout).hint = "E-mail"
                    (fragment.binding!!.badgeView as TextInputLayout).editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    (fragment.binding!!.badgeView as TextInputLayout).editText
                        ?.removeTextChangedListener(fragment.maskWatcher)
                } else if (type == "CELULAR") {
                    (fragment.binding!!.ivFlag as AppCompatImageButton).visibility = View.VISIBLE
                    (fragment.binding!!.badgeView as TextInputLayout).hint = "Telefone"
                    (fragment.binding!!.badgeView as TextInputLayout).editText?.inputType = InputType.TYPE_CLASS_PHONE
                    (fragment.binding!!.badgeView as TextInputLayout).editText
                        ?.removeTextChangedListener(fragment.maskWatcher)
                    // The old watcher is removed before the new one is built, so two masks never
                    // format the same field.
                    val mask = fragment.selectedCountry.mask
                    // The watcher becomes null when the selected country has no mask or the layout
                    // has no EditText.
                    fragment.maskWatcher = if (mask != null) {
                        val editText = (fragment.binding!!.badgeView as TextInputLayout).editText
                        if (editText != null) {
                            PlateTextWatcher(mask, editText, fragment.atom, fragment)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    (fragment.binding!!.badgeView as TextInputLayout).editText
                        ?.addTextChangedListener(fragment.maskWatcher)
                }
                (fragment.binding!!.badgeView as TextInputLayout).editText?.visibility = View.VISIBLE
                (fragment.binding!!.badgeView as TextInputLayout).editText?.requestFocus()
                // Runs after the input is reset and focused; the confirm button is shown
                // afterwards.
                fragment.refresh()
                (fragment.binding!!.btConfirm as MaterialButton).visibility = View.VISIBLE
            }
            9 -> {
                // Roles are reversed: the fragment arrives in payload and the vehicle in host.
                val fragment = payload as VehicleDetailFragment
                val intent = Intent()
                intent.putExtra(RequestCodes.EXTRA_VEHICLE, host as Vehicle?)
                // Delivers the vehicle straight to the target fragment's onActivityResult with
                // RESULT_OK; the fragment must have been shown with a target set, or the !!
                // throws.
                fragment.targetFragment!!.onActivityResult(fragment.targetRequestCode, -1, intent)
                // Dismissed only after the result has been handed over.
                fragment.dismiss()
            }
            10 -> {
                val fragment = host as TermsDialogFragment
                val intent = Intent(fragment.context, BrowserActivity::class.java)
                // The browser gets an empty title; a null agreement gives a null url.
                intent.putExtra("title", "")
                val agreement = payload as LegalAgreement?
                intent.putExtra("url", agreement?.url)
                fragment.startActivity(intent)
            }
            11 -> {
                // The host must supply context and startActivity; it opens the browser with an
                // empty title and the popup's url.
                val fragment = host as CardFormViewModel
                val intent = Intent(fragment.context, BrowserActivity::class.java)
                intent.putExtra("title", "")
                val popup = payload as CheckTokenPopup?
                intent.putExtra("url", popup?.url)
                fragment.startActivity(intent)
            }
            12 -> {
                val adapter = host as BikeAdapter
                // Shows this position's details in ChooseBikeActivity, which must be the adapter's
                // listener.
                val position = payload as Position
                (adapter.listener as ChooseBikeActivity).showPositionInfo(position)
            }
            13 -> {
                val adapter = host as BikeAdapter
                val billet = payload as WelroFen
                val activity = adapter.listener as ListWelroFenActivity
                val title = activity.getString(2131951678)
                val message = activity.getString(2131951856, billet.number.toString())
                // The import action is only built here and runs only when the positive button's
                // listener fires.
                val action = ImportWelroFenAction(billet, activity)
                val builder = Builder(activity)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setIcon(null)
                builder.setNegativeButton(activity.getText(2131952265), DialogDismissListener(21))
                builder.setPositiveButton(activity.getString(2131952622), DialogRunnableListener(action, 2))
                // The dialog is shown only while the activity's window has focus; otherwise the
                // click has no effect.
                if (activity.hasWindowFocus()) {
                    builder.show()
                }
            }
            14 -> {
                val adapter = host as BikeAdapter
                val project = payload as Project
                val activity = adapter.listener as ConfirmNewBuyBikesActivity
                // The project is stored and its name shown before loadProject runs.
                activity.project = project
                activity.binding.projectName.text = project.name
                activity.loadProject(project)
            }
            15 -> {
                val adapter = host as BikeAdapter
                val irregularity = payload as IrregularityNew
                val activity = adapter.listener as IrregularityNewActivity
                val intent = Intent(activity, IrregularityNewDetailActivity::class.java)
                // The irregularity travels under the key "irregularityNew".
                intent.putExtra("irregularityNew", irregularity)
                activity.startActivity(intent)
            }
            16 -> {
                val adapter = host as BikeAdapter
                val history = payload as IrregularityHistory
                val activity = adapter.listener as IrregularityHistoryActivity
                val intent = Intent(activity, IrregularityHistoryDetailActivity::class.java)
                intent.putExtra("IrregularityHistoryExtra", history)
                // The detail screen also receives the current toolbar title as "titleExtra".
                intent.putExtra("titleExtra", activity.toolbar.title)
                activity.startActivity(intent)
            }
            17 -> {
                val adapter = host as BikeAdapter
                val option = payload as PaymentOption
                // Kinds 17 to 20 build the same dialog: a fixed title resource, the item's
                // description and one positive button, differing only in payload type and listener
                // argument.
                val builder = Builder(adapter.context)
                builder.setTitle(adapter.context.getString(2131951675))
                builder.setMessage(option.description)
                builder.setPositiveButton(adapter.context.getString(2131952296), DialogDismissListener(9))
                builder.show()
            }
            18 -> {
                val adapter = host as BikeAdapter
                val option = payload as PaymentOption
                val builder = Builder(adapter.context)
                builder.setTitle(adapter.context.getString(2131951675))
                builder.setMessage(option.description)
                builder.setPositiveButton(adapter.context.getString(2131952296), DialogDismissListener(10))
                builder.show()
            }
            19 -> {
                val adapter = host as BikeAdapter
                val rate = payload as Rate
                val builder = Builder(adapter.context)
                builder.setTitle(adapter.context.getString(2131951675))
                builder.setMessage(rate.description)
                builder.setPositiveButton(adapter.context.getString(2131952296), DialogDismissListener(11))
                builder.show()
            }
            20 -> {
                val adapter = host as BikeAdapter
                val rate = payload as Rate
                // Unlike kinds 17 to 19, the adapter's context must be an Activity, or this cast
                // throws.
                val context = adapter.context as Activity
                val builder = Builder(context)
                builder.setTitle(context.getString(2131951675))
                builder.setMessage(rate.description)
                builder.setPositiveButton(context.getString(2131952296), DialogDismissListener(12))
                builder.show()
            }
            21 -> {
                // The caller's own bundle is modified in place before launch.
                val bundle = host as Bundle
                val activity = payload as ConfirmBuyCreditsActivity
                bundle.putInt("EXTRA_TURN", 1)
                bundle.putParcelable("valueTag", activity.valueTag)
                // Launches TurnCardActivity for a result with request code 1.
                activity.launchForResult(1, bundle, TurnCardActivity::class.java)
            }
            22 -> {
                // Kinds 22 to 24 differ only in host activity type and listener argument; a null
                // languages entry gives a dialog with a null title and message.
                val activity = host as ConfirmBuyZaeActivity
                val builder = Builder(activity)
                val languages = payload as ScreenLanguages?
                builder.setTitle(languages?.title)
                builder.setMessage(languages?.text)
                builder.setPositiveButton(activity.getString(2131952296), DialogDismissListener(15))
                builder.show()
            }
            23 -> {
                val activity = host as ConfirmNewBuyZaeActivity
                val builder = Builder(activity)
                val languages = payload as ScreenLanguages?
                builder.setTitle(languages?.title)
                builder.setMessage(languages?.text)
                builder.setPositiveButton(activity.getString(2131952296), DialogDismissListener(17))
                builder.show()
            }
            24 -> {
                val activity = host as ConfirmNewBuyZaeMapActivity
                val builder = Builder(activity)
                val languages = payload as ScreenLanguages?
                builder.setTitle(languages?.title)
                builder.setMessage(languages?.text)
                builder.setPositiveButton(activity.getString(2131952296), DialogDismissListener(20))
                builder.show()
            }
            25 -> {
                val activity = host as ChatBotActivity
                val recyclerView = payload as RecyclerView
                // The text is read before the field is cleared further down.
                val message = (activity.binding.edtMessage as AppCompatEditText).text.toString()
                // The message is added to the list locally before the request is sent;
                // notifyDataSetChanged redraws the whole list.
                val chat = Chat("12:40", message, 1, false, 0)
                activity.adapter.items.add(chat)
                activity.adapter.notifyDataSetChanged()
                // With no stored user, an empty global id is sent.
                val globalId = activity.appPreferenceHelper.user?.globalId ?: ""
                val imei = activity.appPreferenceHelper.imei
                // When the stored user token is empty, the app token is sent under "userToken"
                // instead.
                val userToken = if (activity.appPreferenceHelper.userToken == "") {
                    activity.appPreferenceHelper.appToken
                } else {
                    activity.appPreferenceHelper.userToken
                }
                val fields = mapOf(
                    "usertext" to message,
                    "imei" to imei,
                    "userToken" to userToken,
                    "globalid" to globalId
                )
                ChatRequest()
                (activity.binding.edtMessage as AppCompatEditText).setText("")
                // Scrolls to the last position to bring the new message into view.
                recyclerView.scrollToPosition(activity.adapter.items.size - 1)
                val presenter = activity.presenter
                // Fails fast when the interactor was never set.
                presenter.interactor
                // The presenter's context builds the Retrofit client that creates ChatApi.
                val context = presenter.context
                // The ErrorMessage sits in a Ref.ObjectRef so the callback shares the same
                // reference.
                val loading = Ref.ObjectRef<ErrorMessage>()
                loading.element = ErrorMessage()
                val api = RetrofitBuilder(context, 24).build().create(ChatApi::class.java)
                val params = HashMap<String, String?>()
                // Base parameters are added first; putAll then overwrites any matching key with
                // the message fields.
                WsParams.addParams("ws21", params)
                params.putAll(fields)
                // The checksum hashes the joined values of every entry already present, so it must
                // be computed last; a field added afterwards would not be covered.
                params["checksum"] = WsParams.hash(WsParams.joinValues(params))
                // The request runs on the io scheduler, and its result is observed through
                // WsParams.observeOnMain.
                val single = WsParams.observeOnMain(api.sendMessage(params).subscribeOn(Schedulers.io()).toObservable(), "observeOn(...)")
                val callback = ChatBotResponseCallback(presenter, loading)
                // The callback is both the subscriber and a Disposable; adding it to the
                // presenter's composite means disposing that composite also disposes this request.
                single.subscribe(callback)
                (presenter.disposables as CompositeDisposable).add(callback)
            }
            26 -> {
                val stationView = host as StationEletricaView
                val station = payload as CytaDor
                // The checkbox state at the moment of the click is sent, together with the
                // station, to the maps fragment.
                val checked = stationView.checkBox.isChecked
                stationView.mapsFragment.submitStationReport(checked, station)
            }
            27 -> {
                val stationView = host as StationView
                val station = payload as CytaDor
                // Same as kind 26, but the checkbox is read through the view's binding, which must
                // be set or the !! throws.
                val checked = stationView.binding!!.station.stationFavoriteCheckBox.isChecked
                stationView.mapsFragment.submitStationReport(checked, station)
            }
            28 -> {
                val activity = host as IntroductionActivity
                val intent = Intent(activity, BrowserActivity::class.java)
                // The payload must be non-null, and its text field, not a url field, becomes the
                // browser's "url".
                intent.putExtra("url", (payload as ScreenLanguages).text)
                activity.startActivity(intent)
            }
            else -> {
                // Fallback that expects the IrregularityActivity directly in host, whereas kind 5
                // reaches it through an adapter's listener.
                val activity = host as IrregularityActivity
                val vehicle = payload as Vehicle
                val plate = vehicle.plate
                if (plate != null) {
                    activity.loadIrregularity(plate, "")
                }
            }
        }
    }
}
