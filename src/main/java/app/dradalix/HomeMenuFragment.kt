/*
 * Builds the home screen's grid menu. It assembles a fixed catalogue of 24 options, whose ids
 * match their positions. It then picks which of them to show from the user's profile type, the
 * build flavor and, in one flavor, the wallet balance, and hands that list to an OptionAdapter in
 * a two-column grid. Clicks come back through onOptionClick, which routes each option id to a
 * fragment swap, an activity, a browser page or a project-picking dialog. onResume refreshes
 * message and purchase badges on the visible options. onActivityResult turns successful results
 * into a navigation tab switch or the ticket screen.
 */
package app.dradalix

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.about.AboutAppFragment
import app.about.AboutFragment
import app.adapter.OptionAdapter
import app.click.ItemClickListener
import androidx.core.content.ContextCompat
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.config.UiHelper
import app.ui.binding.FragmentHomeMenuBinding
import app.di.DependencyModule
import app.dialog.AlertDialogBuilder
import app.base.BaseFragment
import app.feature.UiCompat
import app.history.HistoryTabsFragment
import app.home.pages.TabsFragment
import app.home.pages.WalletFragment2
import com.squareup.picasso.Picasso
import app.keys.NoticeType
import app.login.VehicleTabsFragment
import app.databinding.FormBinding
import config.AppConfig
import app.observer.ObserverHandler
import app.payment2.ConfirmTicketClickListener
import app.prefs.PreferenceStore
import app.profile.ProfileFragment
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.about.AboutProjectActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoUtilizadosActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.ui.fragments.rate.RateActivity
import kotlin.jvm.internal.Ref

// The stored settings and models under the names the home menu uses: the configuration's menu
// logo and its color and FAQ page, the bike projects (a project's code is its id), the user's
// type (2: driver) and open purchase count, a message's read flag.
private val PreferenceStore.projectSettings get() = configuration
/**
 * The bike project data whose projects list fills the project-picking dialog shown for option 7 in
 * the bikes flavor.
 */
private val PreferenceStore.projectsData get() = bikeProject
private val Configuration.imageUrl get() = urlImageLogoMenu
private val Configuration.iconColor get() = colorImageLogoMenu
private val Configuration.faqUrl get() = urlFAQ
/**
 * Null when the project has no id, otherwise the id as a string; the dialog for option 7 stores
 * this as the selected project.
 */
private val Project.code get() = projectId?.toString()
private val User.profileType get() = userType
private val User.badgeCount get() = OpenPurchaseCount
private val InboxMessage.isRead get() = read

/**
 * Hosted only inside MainActivity, because onViewCreated casts its activity to that type. It also
 * acts as the adapter's click listener, so every menu tap lands in onOptionClick.
 */
class HomeMenuFragment : BaseFragment(), ItemClickListener {

    /**
     * Assigned in onViewCreated; updateBadges reassigns its adapter to redraw badges.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Set in onCreateView and dereferenced with !! afterwards, so it must not be read before the
     * view is inflated.
     */
    private var binding: FragmentHomeMenuBinding? = null
    /**
     * Created in onViewCreated and read by updateBadges, which onResume calls after the view
     * exists.
     */
    private lateinit var adapter: OptionAdapter
    /**
     * Filled in onCreateView, before any other method here reads it.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * The options on screen, in display order; a position here is the adapter position that
     * updateBadges passes to setOptionCount.
     */
    private val options = ArrayList<Option>()
    /**
     * The full catalogue; each Option's id equals its index, so the indices chosen in
     * setVisibleOptions are the same ids dispatched in onOptionClick.
     */
    private var allOptions = ArrayList<Option>()
    /**
     * Kept as a field because option 22 later reads its description as the page URL and its title
     * as the page title.
     */
    private var pdvLanguages: ScreenLanguages? = null
    /**
     * Set in onViewCreated and used in onActivityResult to switch the bottom navigation.
     */
    private lateinit var main: MainActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with attachToRoot false returns the layout root, which the framework attaches
        // itself.
        binding = FragmentHomeMenuBinding.inflate(inflater, container, false)
        // The dependency module is given an AppConfig for this context, and its built graph
        // supplies the preference store that every later step reads.
        val session = DependencyModule()
        session.sessionProvider = AppConfig(context, false)
        appPreferenceHelper = session.build().appPreferenceHelper()
        return binding!!.root
    }

    /**
     * Runs every time the fragment returns to the foreground, so badge counts reflect messages
     * read or purchases made in another screen.
     */
    override fun onResume() {
        super.onResume()
        updateBadges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws a ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        main = activity as MainActivity
        // The project image and the navigation button get the same handler type, told apart by the
        // second argument, 0 or 1.
        binding!!.imgProject.setOnClickListener(ClickHandler(this, 0))
        binding!!.btnNavigation.setOnClickListener(ClickHandler(this, 1))


        // Every flavor except bikeniteroi tints the page arrow with the shared icon color;
        // bikeniteroi keeps the drawable's own colors.
        if (BuildConfig.FLAVOR != "bikeniteroi") {
            binding!!.setaPagina.setColorFilter(ContextCompat.getColor(requireContext(), R.color.icons_colors), PorterDuff.Mode.MULTIPLY)
        }

        val user = appPreferenceHelper.user
        recyclerView = binding!!.recyclerViewMenu

        // Each lookup returns the configured title and description for one button, or null. Every
        // use below falls back to an empty string, so a missing entry gives a blank label rather
        // than a crash.
        val screenHistoryUse = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_USE_HISTORY)
        val screenHistoryBuy = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_BUY_HISTORY)
        val screenMessages = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_MESSAGES)
        val screenSupport = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_SUPPORT)
        val screenBuyPass = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_BUY_PASS)
        val screenTrip = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_TRIP)
        val screenReportProblems = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_REPORT_PROBLEMS)
        val screenPaymentFares = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_PAYMENT_FARES)
        val screenPromotionalCode = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_PROMOTIONALL_CODE)
        UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_ABOUT_PROJECT)
        val screenFaq = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_FAQ)
        val screenIrregularity = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_IRREGULARITY)
        val screenWallet = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_BALANCE)
        // Stored in the field, not in a local, because the click on option 22 needs it after
        // setup.
        pdvLanguages = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_PDV)
        val screenIrregularityHistory = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_IRREGULARITY_HISTORY)

        // Título e ícone da opção 9 dependem do flavor
        val titleOption13: String
        val iconOption13: Int
        // Only zaebarbalha shows option 9 with the promotional-code title and the ticket icon.
        // Every other flavor uses a fixed string resource and the bike-rate icon.
        if (BuildConfig.FLAVOR == "zaebarbalha") {
            titleOption13 = screenPromotionalCode?.title ?: ""
            iconOption13 = R.drawable.ic_screen_buy_ticket
        } else {
            titleOption13 = getString(2131952040)
            iconOption13 = R.drawable.ic_rate_bike
        }

        // The order here is the contract: position n must hold the Option with id n, or
        // setVisibleOptions and onOptionClick would disagree about which entry was tapped. Option
        // 18 also carries the user's irregularity status as text, which becomes the string "null"
        // when any part of that chain is null.
        allOptions = arrayListOf(
            Option(2131231060, 0, getString(R.string.label_option_0), ""),
            Option(2131231351, 1, getString(R.string.label_wallet), ""),
            Option(2131231118, 2, screenHistoryUse?.title ?: "", screenHistoryUse?.description ?: ""), // Histórico de uso
            Option(R.drawable.ic_user, 3, getString(R.string.label_profile), ""),  // Perfil
            Option(R.drawable.ic_comment, 4, screenMessages?.title ?: "", screenMessages?.description ?: ""),                   // Mensagens
            Option(R.drawable.ic_screen_buy_transfer, 5, screenBuyPass?.title ?: "", screenBuyPass?.description ?: ""),         // Comprar passe
            Option(R.drawable.ic_screen_trip, 6, screenTrip?.title ?: "", screenTrip?.description ?: ""),                       // Comprar Viagem
            Option(R.drawable.ic_screen_report_problem, 7, screenReportProblems?.title ?: "", screenReportProblems?.description ?: ""),           // Informar problema
            Option(2131231190, 8, screenSupport?.title ?: "", screenSupport?.description ?: ""),    // Suporte
            Option(iconOption13, 9, titleOption13, ""),             // Idoso
            Option(2131230995, 10, getString(R.string.label_option_10), ""),                                       // Sobre o aplicativo
            Option(R.drawable.ic_screen_history_pix, 11, screenHistoryBuy?.title ?: "", screenHistoryBuy?.description ?: ""), // Histórico de compra
            Option(R.drawable.ic_fare, 12, screenPaymentFares?.title ?: "", screenPaymentFares?.description ?: ""),            // Tabela de tarifas
            Option(R.drawable.ic_screen_buy_ticket, 13, screenPromotionalCode?.title ?: "", screenPromotionalCode?.description ?: ""),               // Código promocional
            Option(R.drawable.ic_screen_wallet, 14, screenWallet?.title ?: "", screenWallet?.description ?: ""),// Carteira
            Option(2131230995, 15, getString(R.string.label_option_15), ""),                                     // Sobre o projeto
            Option(R.drawable.ic_credit_card, 16, getString(R.string.label_option_16), ""),                                     // Meus Cartões
            Option(R.drawable.ic_wallet_renvavex, 17, getString(R.string.label_option_17), ""),                                // Wallet Renvavex
            Option(R.drawable.ic_screen_irregularity, 18, screenIrregularity?.title ?: "", screenIrregularity?.description ?: "", "${user?.irregularityPopup?.irregularity?.status}"),                               // Solicitar Irregularidade
            Option(R.drawable.ic_screen_faq, 19, screenFaq?.title ?: "", screenFaq?.description ?: ""),                               // FAQ
            Option(R.drawable.ic_screen_history_pix, 20, getString(R.string.label_option_20), ""),                               // Histórico de pagamento
            Option(R.drawable.ic_screen_history_pix, 21, screenIrregularityHistory?.title ?: "", screenIrregularityHistory?.description ?: ""),                               // Histórico de Irregularidades
            Option(R.drawable.ic_screen_pdv, 22, pdvLanguages?.title ?: "", pdvLanguages?.description ?: ""),                                               // PDV
            Option(2131231043, 23, getString(R.string.label_option_23), ""),                                      // Cobrança
        )

        // optionsFor takes a list key ("driver", a flavor name or "sjcWalletMob"), and its result
        // goes straight to setVisibleOptions as allOptions indices.
        val validationName = FormBinding(12)

        val profile = user?.profileType
        // A profile type of 2 gets the driver list whatever the flavor. A null user or any other
        // type falls through to the flavor-based choice.
        if (profile != null && profile == 2) {
            // Driver → usa as opções de "driver"
            setVisibleOptions(validationName.optionsFor("driver"))
        } else {
            // User comum → usa versão por cidade
            if (BuildConfig.FLAVOR == "saojosedoscampos") {
                // The user is read again from preferences here to reach the Renvavex wallet.
                val user = appPreferenceHelper.user
                val wallet = user?.walletRenvavex
                // A user with no wallet or no balance counts as a zero balance.
                val saldo = wallet?.value ?: 0.0 // campo do model WalletRenvavex
                if (saldo != null) {
                    // The choice turns on the balance. For example, a balance of 0.0, or no wallet
                    // at all, selects the sjcWalletMob list, while 12.5 selects the
                    // saojosedoscampos list.
                    if (saldo <= 0) {
                        setVisibleOptions(validationName.optionsFor("sjcWalletMob"))
                    } else {
                        setVisibleOptions(validationName.optionsFor(BuildConfig.FLAVOR))
                    }
                }
            } else {
                // Non-driver users in every other flavor get the list keyed by the flavor name.
                setVisibleOptions(validationName.optionsFor(BuildConfig.FLAVOR))
            }
        }

        // The adapter is created only after setVisibleOptions has filled options, so the grid
        // starts with the chosen subset.
        adapter = OptionAdapter(options, requireContext(), this)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Fixed size lets the RecyclerView skip relayout when item contents change, which suits
        // the badge updates that change only text.
        recyclerView.setHasFixedSize(true)
        // Two columns: the options fill the grid left to right, two per row.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        // ViewModel
        val viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[HistoryViewModel::class.java]

        // Observing against the view's lifecycle removes this observer when the fragment's view
        // is destroyed, so each call to onViewCreated leaves only one observer active.
        viewModel.activeTickets.observe(viewLifecycleOwner, ObserverHandler(this, 4))

        // imagem do projeto
        val btnBack = appPreferenceHelper.projectSettings.imageUrl
        // The menu logo is loaded only when a URL is configured and non-empty. Otherwise the image
        // keeps whatever the layout gives it.
        if (btnBack != null) {
            val imageLink = binding!!.imgProject
            if (!btnBack.isEmpty()) {
                try {
                    // Picasso loads the image asynchronously. The surrounding catch only covers
                    // exceptions thrown while the request is set up, such as an invalid path, and
                    // ignores them.
                    Picasso.get().load(btnBack).into(imageLink)
                } catch (ignore: Exception) {
                }
            }
        }

        // navigation icon color change
        val iconNavigator = appPreferenceHelper.projectSettings.iconColor
        // With no color configured, the navigation icon keeps its layout tint.
        if (iconNavigator != null) {
            // parseColor throws on a string it cannot parse, such as an empty one; that failure is
            // swallowed so view setup continues without the color.
            try {
                binding!!.btnNavigation.setColorFilter(Color.parseColor(iconNavigator))
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Atualiza a lista de opções exibidas na tela conforme os IDs informados.
     *
     * @param optionIds Lista de inteiros com os índices (posições) das opções de `allOptions`
     *                  que devem ficar visíveis. Cada número representa a posição correspondente
     *                  dentro da lista `allOptions` e será adicionado à lista exibida (`options`).
     *
     * Comportamento:
     * - Remove todas as opções atualmente visíveis (`options.removeAll(options)`).
     * - Para cada valor em [optionIds], recupera a opção correspondente em `allOptions`
     *   usando o índice informado e a adiciona à lista visível.
     *
     * Observações:
     * - [optionIds] deve conter apenas índices válidos para `allOptions`.
     *   Índices fora do range causarão `IndexOutOfBoundsException`.
     * - A ordem de exibição segue a ordem fornecida em [optionIds].
     */
    fun setVisibleOptions(optionIds: List<Number?>) {
        // Removing a list's own elements from itself empties it, so each call replaces the visible
        // set rather than appending to it.
        options.removeAll(options)
        for (id in optionIds) {
            // A null entry in optionIds throws a NullPointerException here. Non-integer Numbers
            // are truncated by toInt, so 3.9 selects index 3.
            val intId = id!!.toInt()
            // The same Option instance is shared between allOptions and options, not a copy.
            options.add(allOptions[intId])
        }
    }

    /**
     * Atualiza os contadores (badges) exibidos na lista de opções do menu.
     *
     * Funcionamento:
     * 1. Conta quantas mensagens salvas nas preferências ainda não foram lidas.
     * 2. Obtém o contador do usuário logado (zero se não houver).
     * 3. Percorre a lista de opções (`options`) e atualiza o badge correspondente:
     *    - Para a opção de "Mensagens" → exibe o número de mensagens não lidas.
     *    - Para a opção com o mesmo título da opção 20 → exibe o contador do usuário.
     * 4. Caso o contador seja zero, limpa o texto do badge.
     *
     * Após cada atualização, o adaptador é reatribuído ao `RecyclerView`.
     */
    fun updateBadges() {
        // Messages come from preferences, not from the network, so the count is only as fresh as
        // the last saved inbox.
        val allMessages: MutableList<InboxMessage>? = appPreferenceHelper.inboxMessages
        var countMessages = 0
        if (allMessages != null && !allMessages.isEmpty()) {
            for (item in allMessages) {
                // The read flag is dereferenced with !!, so a stored message without a read flag
                // throws a NullPointerException. Example: three messages, one of them read, gives
                // countMessages 2.
                if (!item.isRead!!) {
                    countMessages++
                }
            }
        }

        val user = appPreferenceHelper.user
        var countWallets = 0
        if (user != null) {
            // Open purchases default to 0 when the user has no count. A logged-out user also gives
            // 0, so that badge is cleared.
            countWallets = user.badgeCount ?: 0
        }
        // Badges are matched by title, not by id, so any visible option whose title equals one of
        // the two targets gets that badge.
        for (i in options.indices) {
            // An option whose title equals this string resource is treated as the messages option
            // and receives the unread count.
            if (options[i].title == getString(2131952277)) {
                if (countMessages > 0) {
                    adapter.setOptionCount(i, countMessages.toString())
                    // Setting the same adapter again makes the RecyclerView rebind its items,
                    // which shows the new count text.
                    recyclerView.adapter = adapter // <- Atualiza a tela
                } else {
                    adapter.setOptionCount(i, "")
                    recyclerView.adapter = adapter // <- Atualiza a tela
                }
            } else if (options[i].title == allOptions[20].title) {
                if (countWallets > 0) {
                    adapter.setOptionCount(i, countWallets.toString())
                    recyclerView.adapter = adapter // <- Atualiza a tela
                } else {
                    adapter.setOptionCount(i, "")
                    recyclerView.adapter = adapter // <- Atualiza a tela
                }
            }
        }
    }

    override fun onOptionSelected(view: View, element: Parcelable) {
        val option = element as Option
    }

    /**
     * The option id, which equals its catalogue index, selects the destination. One empty Bundle
     * is created per click, and some branches add extras to it. Ids outside 0 to 23 do nothing.
     */
    override fun onOptionClick(view: View, element: Any) {
        val bundle = Bundle()
        when ((element as Option).id) {
            0 -> //Meus Veículos
                replaceFragment(VehicleTabsFragment(), "TabVehicleFragment")
            1 -> //Carteira
                replaceFragment(WalletFragment2(), "TabWalletFragment")
            // The project checks run in order and the first match wins. A project that matches
            // several checks goes to the earliest matching screen, and a project that matches none
            // gets the history tabs fragment in place.
            2 -> //Histórico -> Utilização
                if (UiCompat.isCytaDorProject() || UiCompat.isStationProject() || UiCompat.isBikeRentalProject() || UiCompat.isUsageTabProject() || UiCompat.isBikeUsageProject() || UiCompat.isBikePassProject() || UiCompat.isStationUsageProject()) {
                    // The target activity reads the MY_FRAGMENT extra, here the name of the usage
                    // tab to show.
                    bundle.putString("MY_FRAGMENT", "TabUsageCytaDorFragment")
                    openActivity(bundle, TabHistoryActivity::class.java)
                } else if (UiCompat.isUsedHistoryProject()) {
                    bundle.putString("MY_FRAGMENT", "TabUsageCytaDorFragment")
                    openActivity(bundle, HistoricoUtilizadosActivity::class.java)
                } else if (UiCompat.isTravelProject() || UiCompat.isBikeTravelProject()) {  //Histórico -> Utilização -> Viagem
                    openActivity(bundle, TabHistoryTravelActivity::class.java)
                } else if (UiCompat.isActivationProject()) {
                    openActivity(bundle, HistoricoAtivacaoActivity::class.java)
                } else {
                    // The fragment path passes the same tab name through fragment arguments
                    // instead of an intent extra.
                    val nextFrag = HistoryTabsFragment()
                    nextFrag.arguments = bundleOf("MY_FRAGMENT" to "TabUsageCytaDorFragment")
                    replaceFragment(nextFrag, "TabHistoryFragment")
                }
            3 -> //Profile
                replaceFragment(ProfileFragment(), "ProfileFragment")
            4 -> //Messages
                openActivity(bundle, MessageActivity::class.java)
            5 -> { //Comprar Passe / Bloqueio de comprar passe
                // Verifica se está em período bloqueado
                val blockPeriod = appPreferenceHelper.projectSettings.layout
                // Purchase is blocked only when the buy popup screen's blocked flag is exactly
                // true. A missing layout, a missing popup or a null flag all allow the purchase.
                val blockStatus = blockPeriod?.buyPopupScreen
                // Even the blocked screen is started for a result with REQUEST_CODE_BUY. A
                // RESULT_OK from it leads onActivityResult to open the ticket screen.
                if (blockStatus?.blocked == true) {
                    openActivityForResult(RequestCodes.REQUEST_CODE_BUY, bundle, StatusBlockActivity::class.java)
                } else {
                    // Bike, travel, rental and CytaDor projects confirm through the bikes purchase
                    // screen; every other project uses the standard confirm screen.
                    if (UiCompat.isBikePassProject() || UiCompat.isTravelProject() || UiCompat.isBikeTravelProject() || UiCompat.isCytaDorProject() || UiCompat.isBikeRentalProject() || UiCompat.isBikePassProject()) {
                        openActivityForResultWithBundle(RequestCodes.REQUEST_CODE_BUY, bundle, ConfirmNewBuyBikesActivity::class.java)
                    } else {
                        openActivityForResultWithBundle(RequestCodes.REQUEST_CODE_BUY, bundle, ConfirmBuyActivity::class.java)
                    }
                }
            }
            // Started for a result so that a RESULT_OK brings the user to the history tab in
            // onActivityResult.
            6 ->
                openActivityForResult(RequestCodes.REQUEST_CODE_TICKET, bundle, SubTabTicketActivity::class.java)
            // Only the bikes flavor asks which project the problem concerns, in a single-choice
            // dialog. Every other flavor opens the problems screen directly.
            7 -> //Informar problema
                if (BuildConfig.FLAVOR == "bikes") {
                    // Popup com a lista de projetos
                    val projects = appPreferenceHelper.projectsData.projects
                    // The dialog rows are built in the same order as projects, so row n names
                    // project n.
                    val serviceOptions = ArrayList<String>()

                    // With no project list the dialog still opens, with no rows.
                    if (projects != null) {
                        for (obj in projects) {
                            serviceOptions.add(obj.name.toString())
                        }
                    }

                    // Ref holders are mutable boxes. The same instances go to both listeners
                    // below, so a value one listener writes is what the other reads.
                    val selectedProject = Ref.ObjectRef<String?>()
                    // This defaults to the first project's code. It is null when there are no
                    // projects or the list is empty.
                    selectedProject.element = projects?.firstOrNull()?.code

                    // -1 matches the dialog's initial checked item of -1, meaning no row is chosen
                    // yet.
                    val selectIndex = Ref.IntRef()
                    selectIndex.element = -1

                    val alertBuilder = AlertDialogBuilder(requireContext(), R.style.NoticeDialog)
                    alertBuilder.setTitle(getString(R.string.confirm))
                    alertBuilder.setMessage(getString(R.string.confirm_buy_text))
                    // The OK button's listener gets the index and project holders, so it sees
                    // whatever the row listener last stored in them.
                    alertBuilder.setPositiveButton(
                        getString(R.string.ok),
                        ConfirmTicketClickListener(
                            selectIndex,
                            selectedProject,
                            this,
                            4
                        )
                    )
                    // The row listener gets the project list together with both holders, so a
                    // tapped row can be mapped back to its project.
                    alertBuilder.setSingleChoiceItems(
                    serviceOptions.toTypedArray(),
                    -1,
                    ConfirmTicketClickListener(
                        selectedProject,
                        projects,
                        selectIndex
                    )
                    )
                    // The dialog is shown without waiting; the listeners above handle any choice
                    // made in it.
                    alertBuilder.show()
                } else {
                    openActivity(ProblemsActivity::class.java)
                }

            // Support opens the configured support URL in the in-app browser; the needPermission
            // extra is set to true for this page.
            8 -> { //Suporte
                bundle.putString("url", appPreferenceHelper.projectSettings.supportUrl)
                bundle.putBoolean("needPermission", true)
                bundle.putString("title", getString(R.string.label_option_8))
                openActivityForResult(RequestCodes.REQUEST_CODE_DEFAULT, bundle, BrowserActivity::class.java)
            }

            // Started for a result with REQUEST_CODE_DEFAULT, so a RESULT_OK switches the main
            // navigation in onActivityResult.
            9 ->
                openActivityForResult(RequestCodes.REQUEST_CODE_DEFAULT, bundle, ElderlyActivity::class.java)

            10 -> //Sobre o Aplicativo
                replaceFragment(AboutAppFragment())

            // Purchase history reuses the MY_FRAGMENT extra to name the tab the history activity
            // should show.
            11 -> {
                bundle.putString("MY_FRAGMENT", "TabPurchasesStationHistoryFragment")
                openActivity(bundle, HistoricoCompraActivity::class.java)
            }

            // The fare table screen gets the same MY_FRAGMENT extra as purchase history.
            12 -> {
                bundle.putString("MY_FRAGMENT", "TabPurchasesStationHistoryFragment")
                openActivity(bundle, RateActivity::class.java)
            }

            13 -> //Código Promocional
                openActivityForResult(RequestCodes.REQUEST_CODE_DEFAULT, bundle, PromotionalCodeActivity::class.java)

            // Opens the same wallet fragment as option 1, but this call also passes 14.
            14 -> {
                replaceFragment(
                    WalletFragment2(),
                    "TabWalletFragment",
                    14
                )
            }

            // The bikes flavor shows the project info in place, as a fragment; the other flavors
            // open it as a separate activity.
            15 -> //Sobre o Projeto
                if (BuildConfig.FLAVOR == "bikes") {
                    replaceFragment(AboutFragment())
                } else {
                    openActivity(AboutProjectActivity::class.java)
                }
            16 -> //Meus Cartões
                replaceFragment(TabsFragment(), "TabCardFragment")

            17 ->  //Wallet Renvavex
                openActivity(SaldoRenvavexActivity::class.java)

            // zaefozdoiguacu uses the newer irregularity request screen; all other flavors use the
            // standard one.
            18 ->  //Solicitar Irregularidade
                if (BuildConfig.FLAVOR == "zaefozdoiguacu") {
                    openActivity(bundle, IrregularityNewActivity::class.java)
                } else {
                    openActivity(bundle, IrregularityActivity::class.java)
                }
            // The FAQ uses the same browser path as support, with the configured FAQ URL.
            19 -> {  //FAQ
                bundle.putString("url", appPreferenceHelper.projectSettings.faqUrl)
                bundle.putBoolean("needPermission", true)
                bundle.putString("title", getString(R.string.label_option_19))
                openActivityForResult(RequestCodes.REQUEST_CODE_DEFAULT, bundle, BrowserActivity::class.java)
            }

            // fortaleza opens its own payment history activity with a tab name; other flavors open
            // the generic payment history without extras.
            20 ->  //Histórico de pagamento
                if (BuildConfig.FLAVOR == "fortaleza") {
                    bundle.putString("MY_FRAGMENT", "TabUsageCytaDorFragment")
                    openActivity(bundle, HistoricoPagamentoActivity::class.java)
                } else {
                    openActivity(PaymentHistoryActivity::class.java)
                }
            21 ->  //Histórico de Irregularidades
                openActivity(bundle, IrregularityHistoryActivity::class.java)

            22 -> {  //PDV
                // The PDV page URL is taken from the screen language's description field, so a
                // missing entry passes a null URL and title.
                bundle.putString("url", pdvLanguages?.description)
                bundle.putString("title", pdvLanguages?.title)
                openActivityForResult(RequestCodes.REQUEST_CODE_DEFAULT, bundle, BrowserActivity::class.java)
            }

            23 -> {
                // The title extra is explicitly null, and the billing list is started with
                // REQUEST_CODE_CARD_BILLET. onActivityResult has no branch for that code, so its
                // result is not acted on here.
                bundle.putString("title", null)
                openActivityForResultWithBundle(RequestCodes.REQUEST_CODE_CARD_BILLET, bundle, ListWelroFenActivity::class.java)
            }

            else -> {}
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, is ignored for every request code.
        if (Activity.RESULT_OK == resultCode) {
            // Default-code results switch the bottom navigation to a fixed item id, through the
            // activity reference saved in onViewCreated.
            if (RequestCodes.REQUEST_CODE_DEFAULT == requestCode) {
                main.selectNavigationItem(2131362847)
            } else if (RequestCodes.REQUEST_CODE_TICKET == requestCode) {
                // The ticket result reads the activity again and moves to the history tab.
                val activity = getActivity() as MainActivity
                activity.selectNavigationItem(R.id.navigation_tab_history)
            } else if (requestCode == RequestCodes.REQUEST_CODE_BUY) {
                val intent1 = Intent(getActivity(), SubTabTicketActivity::class.java)
                // CLEAR_TOP means that if the ticket screen is already in the back stack, the
                // activities above it are closed and it is reused rather than stacked again.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Starts the activity only if the package manager resolves the intent; otherwise
                // it only logs.
                if (intent1.resolveActivity(requireContext().getPackageManager()) != null) {
                    startActivity(intent1)
                } else {
                    Log.d("ImplicitIntents", "Can't handle this intent!")
                }
                val activity = getActivity()
                if (activity != null) {
                    // The slide-in transition is applied whether or not the ticket screen was
                    // started, as long as the fragment is still attached to an activity.
                    activity.overridePendingTransition(
                        R.anim.anim_left_in,
                        R.anim.anim_left_out
                    )
                }
            }
        }
    }
}
