/*
 * Supplies a ViewPager with one card page for each entry in a mixed list of Ticket, Vehicle and
 * CytaDor objects. The owning screen builds the adapter through the secondary constructor, which
 * stores the activity, map fragment, preference store and button callback that every page builder
 * receives. It then pushes data with updateItems. instantiateItem first chooses a builder from
 * build-flavor checks in UiCompat, and for vehicle cards also from the vehicle's registration and
 * usage state. It then wires click listeners that carry numeric action codes into one
 * VehicleCardHolder per card, adds the view to the container and returns that view as the page
 * key. Because getItemPosition reports POSITION_NONE, every notifyDataSetChanged rebuilds the
 * pages.
 */
package app.irregularity.list

import android.app.Activity
import android.support.v4.media.session.b_2
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.bike.BikeView
import app.bike.FlipAnimationListener
import app.bike.FlipViewListener
import app.bike.ModeClickListener
import app.bike.NoOpClickListener
import app.bike.StationClickListener
import app.bike.StationEletricaView
import app.bike.StationView
import app.bike.VehicleActionListener2
import app.bike.VehicleCardHolder
import app.cytador.CytaDorView
import ui.listeners.ClickDispatcher
import app.databinding.ActivateCarBinding
import app.feature.UiCompat
import app.keys.ActionType
import app.click.ClickDispatcher as ItemClickDispatcher
import app.map.BikeMapFragment
import app.prefs.PreferenceStore
import app.session.PresenterSession
import app.ui.binding.CardLayoutBinding
import app.ui.binding.CompactCardBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.StationCardBinding
import app.base.ButtonCallback
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import kotlin.jvm.internal.Ref

/**
 * The no-argument primary constructor leaves the lateinit fields unassigned. instantiateItem reads
 * context, mapsFragment, Util and buttonCallback, so all four must be set, either by the secondary
 * constructor or directly, before the pager asks for its first page; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
class VehiclePagerAdapter() : PagerAdapter() {
    lateinit var context: Activity
    lateinit var mapsFragment: BikeMapFragment
    /**
     * Holds Ticket, Vehicle and CytaDor objects side by side. Every reader checks or casts each
     * element by its runtime type, so the element order and the mix of types decide which casts
     * run.
     */
    var items: ArrayList<Any> = ArrayList()
    /**
     * Source of the screenLanguages titles and the current user. It is also handed unchanged to
     * every BikeView, StationView and StationEletricaView builder.
     */
    lateinit var Util: PreferenceStore
    lateinit var buttonCallback: ButtonCallback

    constructor(context: Activity, mapsFragment: BikeMapFragment, util: PreferenceStore, buttonCallback: ButtonCallback) : this() {
        this.context = context
        this.mapsFragment = mapsFragment
        this.Util = util
        this.buttonCallback = buttonCallback
    }

    /**
     * The pager only learns a new size through notifyDataSetChanged, which updateItems calls after
     * replacing the list contents.
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * instantiateItem returns the exact view it added to the container, so the page key and the
     * page view are the same object and identity comparison matches them.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Reporting POSITION_NONE for every page makes ViewPager destroy and re-instantiate its
     * current pages on each notifyDataSetChanged. This is how a card at an unchanged position
     * picks up new usage state.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * The title is the ticketType for tickets and the licensePlate for any other entry.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val item = items[position]
        // Items that are not a Ticket are cast to Vehicle here, so a CytaDor in the list makes
        // this cast throw.
        return if (item is Ticket) {
            item.ticketType
        } else {
            (item as Vehicle).licensePlate
        }
    }

    /**
     * Matches by key, not by reference: ticketId for a Ticket, stationId for a CytaDor,
     * licensePlate otherwise. Any exception inside the search is swallowed and the method returns
     * 0. This covers an empty list, no match (first throws NoSuchElementException), and an element
     * of another type reached before the match (its cast throws). For example, items [Ticket 7,
     * Ticket 9] with item Ticket 9 gives 1, and Ticket 4 gives 0, the same result as a match at
     * the first position.
     */
    fun indexOfItem(item: Any): Int {
        try {
            val vehicleList = items
            if (vehicleList.size > 0) {
                val obj = when (item) {
                    is Ticket -> vehicleList.first { ((it as Ticket).ticketId == item.ticketId) }
                    is CytaDor -> vehicleList.first { ((it as CytaDor).stationId == item.stationId) }
                    else -> vehicleList.first { (it as Vehicle).licensePlate == (item as Vehicle).licensePlate }
                }
                return vehicleList.indexOf(obj)
            }
        } catch (ex: Exception) {
        }
        return 0
    }

    /**
     * Copies into the existing list instead of swapping the reference. If newItems is the same
     * object as items, clear empties it first and addAll then adds nothing, leaving the pager with
     * zero pages.
     */
    fun updateItems(newItems: ArrayList<Any>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }


    /**
     * The object is the root view that instantiateItem added and returned, so removing it undoes
     * that addView.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * There are three top-level routes. Outside the eight flavors checked below, it builds vehicle
     * or ticket cards. Ash, Beech and Cedar build the electric station view. The other five of the
     * eight, Alder, Aspen, Birch, Cypress and Elm, build a StationView card.
     */
    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        var view: View? = null
        val item = items[position]
        val isPickupVisible = UiCompat.isAlderFlavor() || UiCompat.isAshFlavor() || UiCompat.isAspenFlavor() || UiCompat.isBeechFlavor() || UiCompat.isBirchFlavor() || UiCompat.isCedarFlavor() || UiCompat.isCypressFlavor() || UiCompat.isElmFlavor()
        // Copying the lateinit fields into locals up front makes an unassigned field throw here,
        // before anything is inflated.
        val Util = Util
        val mapsFragment = mapsFragment
        val buttonCallback = buttonCallback
        if (!isPickupVisible) {
            // tickets and bike vehicles ("B") use the bike card
            if (item !is Ticket && !(item is Vehicle && item.type == "B")) {
                // This cast runs outside the try below, so a CytaDor reaching this route throws
                // ClassCastException out of instantiateItem instead of getting the hidden fallback
                // card.
                val vehicle = item as Vehicle
                // One holder serves the whole card. Every VehicleActionListener2,
                // ModeClickListener, FlipViewListener and FlipAnimationListener attached below
                // receives this same holder together with its own numeric code or mode.
                val holder = VehicleCardHolder().apply {
                    this.inflater = inflater
                    this.item = vehicle
                    this.container = viewGroup
                    this.buttonCallback = buttonCallback
                    this.mapsFragment = mapsFragment
                    this.appPreferenceHelper = Util
                    this.expanded = true
                }

                holder.context = inflater.context
                // Both flip animations are loaded once per card and kept on the holder next to the
                // context they were loaded with.
                holder.openAnimation = AnimationUtils.loadAnimation(inflater.context, R.anim.flip_to_front)
                holder.closeAnimation = AnimationUtils.loadAnimation(inflater.context, R.anim.flip_to_back)
                val context = inflater.context
                val screenLanguages = Util.screenLanguages
                val user = Util.user
                // Any exception while building the card, such as a failed cast of a leading view
                // or a null assertion on usage, lands in the catch below and becomes a hidden
                // fallback page.
                try {
                    // The branches run in this order: registered vehicles first, then an active
                    // usage with status 0 or 5, then an inactive usage, and finally no usage at
                    // all.
                    if (vehicle.cadastrado) {
                        // For userType 2 the card's container is made neither clickable nor
                        // enabled, so it starts no action.
                        if (user != null && user.userType == 2) {
                            val binding = CardLayoutBinding.inflate(LayoutInflater.from(context), viewGroup)
                            binding.container.isClickable = false
                            binding.container.isEnabled = false
                            view = binding.root
                        } else if (!vehicle.semCadastro) {
                            val binding = CardLayoutBinding.inflateCompact(LayoutInflater.from(context), viewGroup)
                            binding.container.setOnClickListener(VehicleActionListener2(holder, 0))
                            view = binding.root
                        } else {
                            val binding = CardLayoutBinding.inflate(LayoutInflater.from(context), viewGroup)
                            binding.container.setOnClickListener(NoOpClickListener())
                            view = binding.root
                        }
                    } else if ((vehicle.usage?.isActived() == true)) {
                        // Entries named CARD_FINISH and CARD_RENEW supply server-provided button
                        // titles. When an entry or its title is missing, the string resources are
                        // used instead.
                        val condicao = screenLanguages?.find { it?.name == "CARD_FINISH" }
                        val condicao2 = screenLanguages?.find { it?.name == "CARD_RENEW" }

                        val licensePlate = vehicle.licensePlate
                        val usage = vehicle.usage

                        if (usage != null && usage.jorneyStatus == 0) {
                            // With status 0, the thirteen flavors listed here get the two-faced
                            // ListItemBinding card. Yew gets the compact active card, and every
                            // other flavor gets the ActivateCarBinding flip card.
                            if (!UiCompat.isFirFlavor() &&
                                !UiCompat.isHazelFlavor() &&
                                !UiCompat.isHollyFlavor() &&
                                !UiCompat.isJuniperFlavor() &&
                                !UiCompat.isLarchFlavor() &&
                                !UiCompat.isLaurelFlavor() &&
                                !UiCompat.isMapleFlavor() &&
                                !UiCompat.isOakFlavor() &&
                                !UiCompat.isPineFlavor() &&
                                !UiCompat.isPoplarFlavor() &&
                                !UiCompat.isRowanFlavor() &&
                                !UiCompat.isSpruceFlavor() &&
                                !UiCompat.isWillowFlavor()
                            ) {
                                // Yew sends code 7 from the finish text. The action text sends 8
                                // when the usage is not renewable and 9 when it is.
                                if (UiCompat.isYewFlavor()) {
                                    val binding = CompactCardBinding.inflateActive(LayoutInflater.from(context), viewGroup)
                                    val content = binding.content
                                    // the leading view of this layout is the finish button
                                    val finishText = content.leadingView as TextView
                                    finishText.text = condicao?.title ?: context.getString(R.string.bill_type_deactivate)
                                    finishText.setOnClickListener(VehicleActionListener2(holder, 7))
                                    val isRenewable = vehicle.usage?.isRenewal()!!
                                    if (!isRenewable) {
                                        content.actionText.text = condicao2?.title ?: context.getString(2131952401)
                                        content.actionText.setOnClickListener(VehicleActionListener2(holder, 8))
                                    } else {
                                        content.actionText.text = condicao2?.title ?: context.getString(2131952401)
                                        content.actionText.setOnClickListener(VehicleActionListener2(holder, 9))
                                    }
                                    content.plateText.text = licensePlate
                                    view = binding.root
                                } else {
                                    val binding = ActivateCarBinding.inflate(LayoutInflater.from(context), viewGroup)
                                    val bindFront = binding.layoutActiveCarFront
                                    val bindBack = binding.layoutActiveCarBack
                                    // The action type lives in a Ref so that ModeClickListener
                                    // receives the same holder object whose element was chosen
                                    // while the button label was picked.
                                    val type = Ref.ObjectRef<ActionType>().apply {
                                        this.element = ActionType.ATIVAR  // ATIVAR por padrão
                                    }

                                    // An enable/disable usage gets the deactivate label and
                                    // DESATIVAR. Any other usage shows the activate label but
                                    // sends RENOVAR, except on Magnolia, which keeps ATIVAR. For
                                    // example, a non-enable/disable usage on a non-Magnolia flavor
                                    // reads "activate" yet is handled as a renewal.
                                    bindFront.actionButton.text = if (vehicle.usage?.isEnableDisable()!!) {
                                        type.element = ActionType.DESATIVAR
                                        context.getString(R.string.bill_type_deactivate)
                                    } else {
                                        type.element = if (UiCompat.isMagnoliaFlavor()) {
                                            ActionType.ATIVAR
                                        } else {
                                            ActionType.RENOVAR
                                        }
                                        context.getString(R.string.btn_activate)
                                    }

                                    bindFront.actionButton.setOnClickListener(ModeClickListener(holder, type, 0))
                                    // The one toggle beside both faces turns the front to the back
                                    // (mode 0) and the back to the front (mode 1).
                                    bindBack.toggleButton.setOnClickListener {
                                        // The mode is decided when the toggle is tapped, not when
                                        // it is bound, so it follows whichever face is visible
                                        // after any earlier flips.
                                        FlipViewListener(holder, bindBack, bindFront, licensePlate, if (bindFront.root.visibility == View.VISIBLE) 0 else 1).onClick(it)
                                    }
                                    bindBack.linkText.setOnClickListener(VehicleActionListener2(holder, 10))

                                    // The alert text is formatted with the usage's parking
                                    // description and type, then parsed as compact HTML so markup
                                    // in the resource renders as styled text.
                                    val templateLink = context.getString(R.string.txt_alert_mystuacao, vehicle.usage?.parkingDescription, vehicle.usage?.parkingType)
                                    bindBack.infoText.text = Html.fromHtml(templateLink, Html.FROM_HTML_MODE_COMPACT)

                                    view = binding.root
                                    holder.bind(binding)
                                    bindBack.helpText.setOnClickListener(VehicleActionListener2(holder, 11))
                                }
                            } else {
                                // This layout has a detail face and a header face. The detail face
                                // carries the timer, finish (code 2) and renew (code 3). The
                                // header face carries help, link and the flip toggle back.
                                val binding = ListItemBinding.inflate(LayoutInflater.from(context), viewGroup)

                                val headerBinding = binding.headerBinding
                                val detailBinding = binding.detailBinding

                                //DETAIL
                                detailBinding.timerText.text = vehicle.usage?.timerSubtitle
                                detailBinding.primaryLabel.text =
                                    if (condicao?.title != null) {
                                        condicao.title
                                    } else {
                                        context.resources.getString(R.string.btn_finish)
                                    }

                                detailBinding.primaryLabel.setOnClickListener(
                                    VehicleActionListener2(
                                        holder,
                                        2
                                    )
                                )

                                detailBinding.secondaryLabel.text =
                                    if (condicao2?.title != null) {
                                        condicao2.title
                                    } else {
                                        context.resources.getString(R.string.btn_renew)
                                    }

                                detailBinding.secondaryLabel.setOnClickListener(
                                    VehicleActionListener2(
                                        holder,
                                        3
                                    )
                                )

                                // These four flavors replace the title chosen above with the
                                // activate string in green. The listener still sends code 3.
                                if ((UiCompat.isOakFlavor() ||
                                    UiCompat.isPineFlavor() ||
                                    UiCompat.isSpruceFlavor() ||
                                    UiCompat.isRowanFlavor())
                                ) {
                                    detailBinding.secondaryLabel.setText(R.string.btn_activate)
                                    detailBinding.secondaryLabel.setTextColor(ContextCompat.getColor(context, R.color.green_btn))
                                }

                                // The finish label is shown only for enable/disable usages and
                                // hidden otherwise.
                                val usage2 = vehicle.usage
                                if (usage2 != null) {
                                    if (!usage2.isEnableDisable())
                                        detailBinding.primaryLabel.visibility = View.GONE
                                    else
                                        detailBinding.primaryLabel.visibility = View.VISIBLE
                                }

                                // This runs after the visibility step, so on Poplar the secondary
                                // label is hidden in every case and only a green finish label
                                // remains.
                                if (UiCompat.isPoplarFlavor()) {
                                    detailBinding.primaryLabel.setTextColor(ContextCompat.getColor(context, R.color.green_btn))
                                    detailBinding.secondaryLabel.visibility = View.GONE
                                }

                                detailBinding.plateText.text = licensePlate
                                holder.bindPlate(binding, licensePlate)


                                // The icon resource comes from the vehicle type, and an empty
                                // string is passed when the type is null.
                                detailBinding.iconView.setImageResource(b_2.i(vehicle.type ?: ""))

                                //HEADER
                                headerBinding.helpText.setOnClickListener(
                                    VehicleActionListener2(
                                        holder,
                                        4
                                    )
                                )
                                headerBinding.linkText.setOnClickListener(ClickDispatcher(binding, 3))

                                // The detail face flips with mode 0 and the header face with mode
                                // 1. Both share the binding and the plate, so either toggle can
                                // turn the card.
                                detailBinding.toggleButton.setOnClickListener(
                                    FlipAnimationListener(
                                        holder,
                                        binding,
                                        licensePlate,
                                        0
                                    )
                                )

                                headerBinding.toggleButton.setOnClickListener(
                                    FlipAnimationListener(
                                        holder,
                                        binding,
                                        licensePlate,
                                        1
                                    )
                                )

                                headerBinding.linkText.setOnClickListener(
                                    VehicleActionListener2(
                                        holder,
                                        5
                                    )
                                )

                                val templateHeader =
                                    context.getString(R.string.txt_alert_mystuacao, vehicle.usage?.parkingDescription, vehicle.usage?.parkingType)
                                val htmlAsSpanned = Html.fromHtml(
                                    templateHeader, Html.FROM_HTML_MODE_COMPACT
                                )

                                headerBinding.infoText.text = htmlAsSpanned

                                headerBinding.helpText.setOnClickListener(
                                    VehicleActionListener2(
                                        holder,
                                        6
                                    )
                                )

                                view = binding.root
                            }
                        } else if (vehicle.usage?.jorneyStatus == 5) {
                            // journey status 5: irregular usage
                            val type = Ref.ObjectRef<ActionType>()
                            // The IRREGULAR type is fixed before the listener is built, and its
                            // action text uses mode 1 instead of the mode 0 used by the flip
                            // card's action button.
                            type.element = ActionType.IRREGULAR
                            val binding = CompactCardBinding.inflateIrregular(LayoutInflater.from(context), viewGroup)
                            val content = binding.content
                            content.actionText.text = context.getString(2131952393)
                            content.actionText.setOnClickListener(ModeClickListener(holder, type, 1))
                            // the leading view of this layout is the vehicle icon
                            val iconView = content.leadingView as ImageView
                            if (vehicle.usage?.jorneyStatus == 5) {
                                iconView.setImageResource(b_2.j(vehicle.type ?: ""))
                            } else {
                                iconView.setImageResource(b_2.i(vehicle.type ?: ""))
                            }
                            content.plateText.text = licensePlate
                            // The timer is read only to be logged and is not shown on this card.
                            val timer = vehicle.usage?.timer
                            Log.d("TIMER", "timer 3 -> $timer")
                            view = binding.root
                        }
                    } else if (vehicle.usage?.isActived() == false) {
                        val jorneyStatus = vehicle.usage?.jorneyStatus
                        Log.d("JorneyStatus", "jorneyStatus 2 -> $jorneyStatus")
                        val binding = PresenterSession.inflate(LayoutInflater.from(context), viewGroup)
                        binding.plateText.text = vehicle.licensePlate
                        binding.container.setOnClickListener(VehicleActionListener2(holder, 1))
                        binding.iconView.setImageResource(b_2.i(vehicle.type ?: ""))
                        val presenterView = binding.root
                        view = presenterView
                    } else {
                        // With no usage at all on an unregistered vehicle, the page still exists
                        // so positions line up with items, but its container is hidden.
                        val binding = CardLayoutBinding.inflate(LayoutInflater.from(context), viewGroup)
                        binding.container.visibility = View.GONE
                        view = binding.root
                    }
                } catch (e: Exception) {
                    // The fallback is inflated unattached and hidden, then added to the container
                    // at the end like any other page, so the page count still matches the item
                    // count.
                    val fallbackView = inflater.inflate(2131558647, viewGroup, false) as ViewGroup
                    fallbackView.visibility = View.GONE
                    view = fallbackView
                }
                // a usage state without a card is an error
                view!!
            } else {
                // Tickets and "B" vehicles are built entirely by BikeView, which receives the raw
                // item and the same collaborators as the other routes.
                view = BikeView(inflater, item, viewGroup, buttonCallback, mapsFragment, Util).createView()
            }
        } else if (!UiCompat.isAshFlavor() && !UiCompat.isBeechFlavor() && !UiCompat.isCedarFlavor()) {
            val stationView = StationView(inflater, item, viewGroup, buttonCallback, mapsFragment, Util)
            AnimationUtils.loadAnimation(inflater.context, 2130771992)
            Util.screenLanguages
            val context = inflater.context
            // The binding is stored on stationView before the listeners are created, because each
            // StationClickListener receives stationView rather than the binding.
            stationView.binding = StationCardBinding.inflate(inflater, viewGroup)
            // Items that are not a CytaDor still get an inflated station card, just with no
            // data or listeners.
            if (item is CytaDor) {
                // For a station, primaryButton sends 0, secondaryButton 1 and extraButton 2, while
                // stationButton goes through the dispatcher with code 27 and the station itself.
                CytaDorView.bindStation(context, stationView.binding!!, item)
                stationView.binding!!.primaryButton.setOnClickListener(StationClickListener(stationView, 0))
                stationView.binding!!.secondaryButton.setOnClickListener(StationClickListener(stationView, 1))
                stationView.binding!!.stationButton.setOnClickListener(ItemClickDispatcher(27, stationView, item))
                // only one build flavor hides the extra button
                if ("northshore" == "lakeside") {
                    stationView.binding!!.extraButton.visibility = View.GONE
                } else {
                    stationView.binding!!.extraButton.setOnClickListener(StationClickListener(stationView, 2))
                }
            }
            view = stationView.binding!!.root
        } else {
            // Only Ash, Beech and Cedar reach this route, and StationEletricaView builds its own
            // view from the raw item.
            val electricalView = StationEletricaView(inflater, item, viewGroup, buttonCallback, mapsFragment, Util)
            AnimationUtils.loadAnimation(inflater.context, 2130771992)
            view = electricalView.createView()
        }

        // A PagerAdapter must add its page view to the container itself. The same view is returned
        // so isViewFromObject and destroyItem can match it later.
        if (view != null) {
            viewGroup.addView(view)
            return view
        } else {
            // PagerAdapter's base instantiateItem throws UnsupportedOperationException, so a null
            // view from a builder ends in an exception rather than an empty page.
            return super.instantiateItem(viewGroup, position)
        }
    }
}
