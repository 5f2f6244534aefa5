/*
 * Inflates the compact station tile and requires every child view it looks up to be present, then
 * wraps them in a StationCompactViewHolder. Only when item is a CytaDor does it fill three
 * localized labels, pass further binding to UiHelper.bindStationViewHolder and set click listeners
 * on the tile's buttons. createView is the only place the lateinit binding is assigned, so it must
 * run before checkBox is read. The inflater supplies both layout and context, appPreferenceHelper
 * feeds the label lookups, and the instance itself is passed to every listener it creates. A
 * missing child view ends createView with a NullPointerException naming the first id not found.
 */
package app.bike

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import app.click.ClickDispatcher
import app.config.UiHelper
import app.keys.NoticeType
import app.map.BikeMapFragment
import app.prefs.PreferenceStore
import app.base.ButtonCallback
import app.ui.binding.StationCompactViewHolder

/**
 * Being a data class, equals, hashCode, toString and copy use only the six constructor properties.
 * binding is outside them, so equal instances may differ in whether createView has run, and a copy
 * starts with binding unassigned until its own createView call.
 */
data class StationEletricaView(var inflater: LayoutInflater,
                               var item : Any?,
                               var viewGroup : ViewGroup ?,
                               var buttonCallback: ButtonCallback,
                               var mapsFragment: BikeMapFragment,
                               var appPreferenceHelper: PreferenceStore) {

    /**
     * Assigned only inside createView, after all lookups succeed. Reading it, directly or through
     * checkBox, before that throws UninitializedPropertyAccessException. A createView call that
     * throws partway leaves any earlier value in place.
     */
    private lateinit var binding: StationCompactViewHolder

    /**
     * Each call inflates a fresh tile and reassigns binding, so checkBox afterwards refers to the
     * check box of the latest tile. The return type is ConstraintLayout because the layout root is
     * cast to it when the holder is built.
     */
    fun createView(): ConstraintLayout {


        // Kept for UiHelper.bindStationViewHolder further down; taken from the inflater so the
        // tile and its binding share one context.
        val mcontext = inflater.context
        // attachToRoot is false, so the returned view is not added to viewGroup. The parent, when
        // non-null, only supplies layout parameters, and adding the tile to a container is left to
        // the caller of createView.
        val view = inflater.inflate(R.layout.station_compact_tile, viewGroup, false)
        // Holds the id of the lookup in progress and is reassigned before every findViewById, so
        // when a lookup returns null the code after the nesting reports that exact id. For
        // example, if check is found but detailsButton is not, id still equals R.id.detailsButton
        // when the throw runs. Only the first missing view is reported, because later lookups
        // never run.
        var id: Int = R.id.check
        val check = view.findViewById<MaterialCheckBox>(id)
        // None of the nested ifs has an else, so a null at any depth skips everything inside.
        // Control then drops to the resource-name lookup and throw at the end of the method.
        if (check != null) {
            id = R.id.detailsButton
            // detailsButton later receives the ClickDispatcher listener; it must be found before
            // the list button is even looked up.
            val detailsButton = view.findViewById<MaterialButton>(id)
            if (detailsButton != null) {
                id = R.id.listButton
                // listButton later gets the StationBikeClickListener with kind 0.
                val listButton = view.findViewById<MaterialButton>(id)
                if (listButton != null) {
                    id = R.id.limitConstraint
                    // limitConstraint, like several views after it, is used here only for its
                    // presence check. It is not passed to the holder, but its absence still aborts
                    // createView.
                    val limitConstraint = view.findViewById<ConstraintLayout>(id)
                    if (limitConstraint != null) {
                        id = R.id.reserveButton
                        // reserveButton is requested as a MaterialCardView and only tested here;
                        // the reserve handling below goes through the holder's reserveButton
                        // property instead.
                        val reserveButton = view.findViewById<MaterialCardView>(id)
                        if (reserveButton != null) {
                            id = R.id.rootConstraint
                            val rootConstraint = view.findViewById<ImageView>(id)
                            if (rootConstraint != null) {
                                id = R.id.tileConstraint
                                val tileConstraint = view.findViewById<ConstraintLayout>(id)
                                if (tileConstraint != null) {
                                    // The six favorite-group lookups from here through
                                    // tile_item_favorite_proceed_container_text run in this order.
                                    // Of them only the header and the proceed button reach the
                                    // holder, yet each one must exist.
                                    id = R.id.tile_item_favorite
                                    val tile_item_favorite = view.findViewById<ConstraintLayout>(id)
                                    if (tile_item_favorite != null) {
                                        id = R.id.tile_item_favorite_header
                                        val tile_item_favorite_header = view.findViewById<ConstraintLayout>(id)
                                        if (tile_item_favorite_header != null) {
                                            id = R.id.tile_item_favorite_header_description
                                            val tile_item_favorite_header_description = view.findViewById<ConstraintLayout>(id)
                                            if (tile_item_favorite_header_description != null) {
                                                id = R.id.tile_item_favorite_proceed_button
                                                val tile_item_favorite_proceed_button = view.findViewById<ConstraintLayout>(id)
                                                if (tile_item_favorite_proceed_button != null) {
                                                    id = R.id.tile_item_favorite_proceed_container
                                                    val tile_item_favorite_proceed_container = view.findViewById<ConstraintLayout>(id)
                                                    if (tile_item_favorite_proceed_container != null) {
                                                        id = R.id.tile_item_favorite_proceed_container_text
                                                        val tile_item_favorite_proceed_container_text = view.findViewById<ConstraintLayout>(id)
                                                        if (tile_item_favorite_proceed_container_text != null) {
                                                            id = R.id.textEletrical
                                                            // textEletrical is required to exist but, apart from
                                                            // that check, is not read in this method.
                                                            val textEletrical = view.findViewById<TextView>(id)
                                                            if (textEletrical != null) {
                                                                id = R.id.tile_item_available_classic_label
                                                                // From here the TextView lookups feed the holder.
                                                                // Because they share one type, the order in which
                                                                // they are passed positionally to the constructor
                                                                // must match the holder's parameters; swapping two
                                                                // would still compile and put text in the wrong
                                                                // view.
                                                                val tile_item_available_classic_label = view.findViewById<TextView>(id)
                                                                if (tile_item_available_classic_label != null) {
                                                                    id = R.id.tile_item_available_classic_subtext_label
                                                                    val tile_item_available_classic_subtext_label = view.findViewById<TextView>(id)
                                                                    if (tile_item_available_classic_subtext_label != null) {
                                                                        id = R.id.tile_item_available_classic_text
                                                                        val tile_item_available_classic_text = view.findViewById<TextView>(id)
                                                                        if (tile_item_available_classic_text != null) {
                                                                            id = R.id.tile_item_available_label
                                                                            val tile_item_available_label = view.findViewById<TextView>(id)
                                                                            if (tile_item_available_label != null) {
                                                                                id = R.id.tile_item_available_subtext_label
                                                                                val tile_item_available_subtext_label = view.findViewById<TextView>(id)
                                                                                if (tile_item_available_subtext_label != null) {
                                                                                    id = R.id.tile_item_busy_label
                                                                                    // The busy label reaches the holder but receives no
                                                                                    // text in this method itself.
                                                                                    val tile_item_busy_label = view.findViewById<TextView>(id)
                                                                                    if (tile_item_busy_label != null) {
                                                                                        id = R.id.tile_item_eletrical_available_label
                                                                                        val tile_item_eletrical_available_label = view.findViewById<TextView>(id)
                                                                                        if (tile_item_eletrical_available_label != null) {
                                                                                            id = R.id.tile_item_eletrical_available_subtext_label
                                                                                            val tile_item_eletrical_available_subtext_label = view.findViewById<TextView>(id)
                                                                                            if (tile_item_eletrical_available_subtext_label != null) {
                                                                                                id = R.id.tile_item_eletrical_available_text
                                                                                                val tile_item_eletrical_available_text = view.findViewById<TextView>(id)
                                                                                                if (tile_item_eletrical_available_text != null) {
                                                                                                    id = R.id.tile_item_eletrical_text
                                                                                                    val tile_item_eletrical_text = view.findViewById<TextView>(id)
                                                                                                    if (tile_item_eletrical_text != null) {
                                                                                                        id = R.id.tile_item_header_title
                                                                                                        val tile_item_header_title = view.findViewById<TextView>(id)
                                                                                                        if (tile_item_header_title != null) {
                                                                                                            id = R.id.tile_item_title
                                                                                                            val tile_item_title = view.findViewById<TextView>(id)
                                                                                                            if (tile_item_title != null) {
                                                                                                                id = R.id.underLine
                                                                                                                // underLine is requested as a TextView and is passed
                                                                                                                // to the holder just before the two viewElement13
                                                                                                                // views.
                                                                                                                val underLine = view.findViewById<TextView>(id)
                                                                                                                if (underLine != null) {
                                                                                                                    id = R.id.view
                                                                                                                    // Found under R.id.view and stored in a local called
                                                                                                                    // buttonView; like view3, view5 and view6 it is only
                                                                                                                    // checked for presence.
                                                                                                                    val buttonView = view.findViewById<View>(id)
                                                                                                                    if (buttonView != null) {
                                                                                                                        id = R.id.view3
                                                                                                                        val view3 = view.findViewById<View>(id)
                                                                                                                        if (view3 != null) {
                                                                                                                            id = R.id.view5
                                                                                                                            val view5 = view.findViewById<View>(id)
                                                                                                                            if (view5 != null) {
                                                                                                                                id = R.id.view6
                                                                                                                                val view6 = view.findViewById<View>(id)
                                                                                                                                if (view6 != null) {
                                                                                                                                    id = R.id.viewElement13
                                                                                                                                    // viewElement13 and viewElement13s are the last two
                                                                                                                                    // lookups and the final two arguments to the holder.
                                                                                                                                    val viewElement13 = view.findViewById<View>(id)
                                                                                                                                    if (viewElement13 != null) {
                                                                                                                                        id = R.id.viewElement13s
                                                                                                                                        val viewElement13s = view.findViewById<View>(id)
                                                                                                                                        // Innermost check: this block is entered only after
                                                                                                                                        // all 33 lookups returned non-null views.
                                                                                                                                        if (viewElement13s != null) {

                                                                                                                                            // view is cast to ConstraintLayout for both the
                                                                                                                                            // first and fifth arguments. If the layout root were
                                                                                                                                            // another type, this cast would throw
                                                                                                                                            // ClassCastException, which is not turned into the
                                                                                                                                            // missing-view message. Arguments are positional, so
                                                                                                                                            // their order has to follow the holder's
                                                                                                                                            // constructor.
                                                                                                                                            binding = StationCompactViewHolder(
                                                                                                                                                view as ConstraintLayout,
                                                                                                                                                check,
                                                                                                                                                detailsButton,
                                                                                                                                                listButton ,
                                                                                                                                                view as ConstraintLayout,
                                                                                                                                                tile_item_favorite_header,
                                                                                                                                                tile_item_favorite_proceed_button,
                                                                                                                                                tile_item_available_classic_label,
                                                                                                                                                tile_item_available_classic_subtext_label,
                                                                                                                                                tile_item_available_classic_text,
                                                                                                                                                tile_item_available_label,
                                                                                                                                                tile_item_available_subtext_label,
                                                                                                                                                tile_item_busy_label,
                                                                                                                                                tile_item_eletrical_available_label,
                                                                                                                                                tile_item_eletrical_available_subtext_label,
                                                                                                                                                tile_item_eletrical_available_text,
                                                                                                                                                tile_item_eletrical_text,
                                                                                                                                                tile_item_header_title,
                                                                                                                                                underLine,
                                                                                                                                                viewElement13,
                                                                                                                                                viewElement13s)

                                                                                                                                            // item is a mutable property, so the is-check alone
                                                                                                                                            // cannot smart-cast it, hence the explicit cast
                                                                                                                                            // below. A null or non-CytaDor item skips label
                                                                                                                                            // text, UiHelper binding and every click listener,
                                                                                                                                            // leaving the tile as inflated.
                                                                                                                                            if (item is CytaDor){

                                                                                                                                                // This local shadows the nullable property, so the
                                                                                                                                                // rest of the block works with a non-null
                                                                                                                                                // CytaDor.
                                                                                                                                                val item = item as CytaDor

                                                                                                                                                // Each lookup goes through appPreferenceHelper with
                                                                                                                                                // a NoticeType key and may yield null, which the
                                                                                                                                                // safe calls below handle.
                                                                                                                                                val screenAvailableBike = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.LABEL_AVAILABLE_BIKE)
                                                                                                                                                val screenClassicBike = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.LABEL_CLASSIC_BIKE)
                                                                                                                                                val screenEletricalBike = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.LABEL_ELETRICAL_BIKE)

                                                                                                                                                // A missing screen entry or a null title is written
                                                                                                                                                // as an empty string, replacing whatever text the
                                                                                                                                                // layout defined. These three labels are set before
                                                                                                                                                // UiHelper.bindStationViewHolder runs.
                                                                                                                                                binding.tileItemAvailableLabel.text = screenAvailableBike?.title ?: ""
                                                                                                                                                binding.tileItemAvailableClassicLabel.text = screenClassicBike?.title ?: ""
                                                                                                                                                binding.tileItemEleticalAvailableLabel.text = screenEletricalBike?.title ?: ""


                                                                                                                                                // Receives the context captured at the top, the
                                                                                                                                                // fully built holder and the non-null CytaDor.
                                                                                                                                                UiHelper.bindStationViewHolder(mcontext, binding, item)


                                                                                                                                                // Each StationBikeClickListener gets this instance
                                                                                                                                                // and an integer kind: 0 for the list button here, 1
                                                                                                                                                // for withdraw and 2 for reserve below.
                                                                                                                                                binding.listButton.setOnClickListener(StationBikeClickListener(this@StationEletricaView, 0))
                                                                                                                                                // The details button uses ClickDispatcher with kind
                                                                                                                                                // 26, this instance and the CytaDor held at bind
                                                                                                                                                // time. Reassigning the item property later does not
                                                                                                                                                // change the object passed here.
                                                                                                                                                binding.detailsButton.setOnClickListener(ClickDispatcher(26, this@StationEletricaView ,item))
                                                                                                                                                binding.withdrawButton.setOnClickListener(StationBikeClickListener(this@StationEletricaView, 1))
                                                                                                                                                // the reserve button is hidden only in the "marica" region build
                                                                                                                                                if ("caraguatatuba" == "marica"){
                                                                                                                                                    // GONE both hides the reserve card and removes its
                                                                                                                                                    // space from the layout, and no listener is set on
                                                                                                                                                    // it in this branch.
                                                                                                                                                    binding.reserveButton.visibility = View.GONE
                                                                                                                                                } else {
                                                                                                                                                    // Kind 2 completes the set of integers given to
                                                                                                                                                    // StationBikeClickListener for the three action
                                                                                                                                                    // buttons.
                                                                                                                                                    binding.reserveButton.setOnClickListener(StationBikeClickListener(this@StationEletricaView, 2))
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // Reached only when every lookup succeeded. The root
                                                                                                                                            // is returned whether or not the item was a
                                                                                                                                            // CytaDor.
                                                                                                                                            return binding.root
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, and id still names that lookup.
        // getResourceName turns it into the package:type/entry form for the message.
        val missingId = view.resources.getResourceName(id)
        // The error is raised as a NullPointerException with the resource name appended, so a
        // caller sees which child of station_compact_tile is missing.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    /** The tile's check box; the details button's click (ClickDispatcher kind 26) reads its state. */
    val checkBox: MaterialCheckBox
        get() = binding.check
}
