/*
 * Lets the user pick items of one Problem, fill a title and a detail, and send a report, keeping
 * the advance button in step with what has been filled in. onCreate reads the problem, projectId
 * and optional ticket extras, then sets the hint and field visibility to match. It attaches a
 * PresenterSession backed by a ReportProblemsInteractor and lists the problem's items in a
 * MultiViewTypeAdapter. The selection callbacks keep selectedItems and hasSelectedItems current,
 * and each ends in updateAdvanceButton. hasTitle and hasDetail are public @JvmField flags, so code
 * outside the class can set them, while hasSelectedItems is set only here. Callbacks named by the
 * presenter are forwarded to showError, setLoading and onInsertProblemResponse.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.adapter.MultiViewTypeAdapter
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.b_2
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import callbacks.DialogClickListener
import config.AppConfig
import app.databinding.ActivityReportProblemsBinding
import app.di.DependencyModule
import app.config.UiHelper
import listeners.ItemClickListener
import app.prefs.PreferenceStore
import presenters.PresenterSession
import app.clicks.ProblemTextWatcher
import app.clicks.ProblemsView
import app.clicks.ReportProblemsCallback
import app.clicks.ReportProblemsClickListener
import app.clicks.ReportProblemsInteractor
import java.util.concurrent.atomic.AtomicBoolean

/** The module's problem report presenter (a fresh one; the screen wires it up itself). */
private fun DependencyModule.provideProblemsPresenter() = PresenterSession()

class ReportProblemsActivity :
    BaseActivity(),
    ItemClickListener<Any>,
    ReportProblemsCallback,
    ProblemsView {
    private var hasTicket: Boolean = false
    lateinit var binding: ActivityReportProblemsBinding
    private lateinit var adapter: MultiViewTypeAdapter
    val selectedItems = mutableListOf<Item>()
    // Starts as an empty Problem and is replaced by the "problem" extra whenever extras exist; if
    // they lack that key it becomes null, and the adapter setup's problem!! then throws
    // NullPointerException.
    private var problem: Problem? = Problem()

    var ticket: Ticket = Ticket()

    var projectId: String = ""

    lateinit var presenterProblems: PresenterSession

    lateinit var appPreferenceHelper: PreferenceStore

    @JvmField val hasTitle = AtomicBoolean(false)
    @JvmField val hasDetail = AtomicBoolean(false)
    private val hasSelectedItems = AtomicBoolean(false)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // =========================================================
    // Botão Avançar
    // =========================================================
    // The required fields depend on the problem type; other types leave the button as it is.
    fun updateAdvanceButton() {
        // Items are required for both ids. For id 2, a ticket stands in for the title and the
        // detail is never checked. For id 1, a ticket leaves only the selection required; without
        // one, title, detail and selection must all be set. Example: id 1, no ticket, title and
        // two items but an empty detail gives false.
        when (problem?.id) {
            2 -> {
                b_2.e(binding.btnAdvance, (hasTitle.get() || hasTicket) && hasSelectedItems.get())
            }
            1 -> {
                if (hasTicket) {
                    b_2.e(binding.btnAdvance, hasSelectedItems.get())
                } else {
                    b_2.e(
                        binding.btnAdvance,
                        hasTitle.get() && hasDetail.get() && hasSelectedItems.get(),
                    )
                }
            }
        }
    }

    // =========================================================
    // CallBacks
    // =========================================================
    override fun showError(error: ErrorMessage) {
        // The error dialog is shown only while this window has focus; otherwise the error is
        // dropped, not kept for later.
        if (hasWindowFocus()) {
            UiHelper.createErrorDialog(this, error).show()
        }
    }

    override fun setLoading(show: Boolean) {
        if (show) {
            binding.toolbar.progressLayout.visibility = View.VISIBLE
        } else {
            binding.toolbar.progressLayout.visibility = View.GONE
        }
    }

    override fun onItemSelected(
        view: View,
        element: Any,
    ) {
        val selectedItem = element as Item
        // The same item is added at most once, judged by Item's equals, so a repeated selection
        // event leaves the list unchanged.
        if (!selectedItems.contains(selectedItem)) {
            selectedItems.add(selectedItem)
        }
        // The flag is recomputed from the list instead of toggled, so it cannot drift out of step
        // with selectedItems.
        hasSelectedItems.set(selectedItems.isNotEmpty())
        updateAdvanceButton()
    }

    override fun onItemDeselected(
        view: View,
        element: Parcelable,
    ) {
        val deselectedItem = element as Item
        // remove drops only the first equal entry, which is enough because onItemSelected never
        // adds duplicates; an item not in the list changes nothing.
        selectedItems.remove(deselectedItem)
        hasSelectedItems.set(selectedItems.isNotEmpty())
        updateAdvanceButton()
    }

    override fun onProblemsLoaded(response: ProblemsResponse) {
    }

    override fun onInsertProblemResponse(response: StationInsertProblemResponse) {
        val closeListener = DialogClickListener(this, 2)

        // A dialog exists only when the response has a payload and that payload has an error;
        // otherwise alertDialog is null and nothing below has any effect.
        val alertDialog =
            response.response?.let { payload ->
                payload.error?.let { error ->
                    UiHelper.createErrorDialog(this, error)
                }
            }

        // The close listener is attached before the dialog is shown, so closing it reaches the
        // DialogClickListener built with this activity.
        alertDialog?.closeListener = closeListener

        if (hasWindowFocus()) {
            alertDialog?.show()
        }
    }

    // =========================================================
    // onCreate
    // =========================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportProblemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // --------------------------------------
        // Dependências base
        // --------------------------------------
        val dependencies =
            DependencyModule.builder()
                .setContext(AppConfig(this, false))
                .build()

        appPreferenceHelper = dependencies.provideNotificationHelper()
        presenterProblems = dependencies.provideProblemsPresenter()

        val interactor = ReportProblemsInteractor()
        val presenter = PresenterSession()
        presenter.interactor = interactor
        // The presenter built here replaces the module's one, so the interactor, the attached
        // view, the context and the disposables cleared in onDestroy all belong to this instance.
        presenterProblems = presenter
        presenter.attachView(this)
        presenterProblems.setContext(this)

        // --------------------------------------
        // Extras da Intent
        // --------------------------------------
        intent.extras?.let { bundle ->

            // PROBLEMA
            problem = bundle.getParcelable<Problem>("problem")

            // TÍTULO DA TELA
            val title = getString(R.string.reported_problem_toolbar_title, problem?.title)
            binding.tvProblemTitle.text = title

            // PROJECT ID
            if (intent.hasExtra("projectId")) {
                projectId = "${intent.getStringExtra("projectId")}"
            }

            // HINT DO TITLE INPUT
            binding.titleLayout.hint =
                if (problem?.id == 2) {
                    // Only problem id 2 gets this hint; every other id, and a null problem, gets
                    // the subject hint.
                    getString(R.string.report_problem_title_hint)
                } else {
                    getString(R.string.reports_subject)
                }

            // TEXT WATCHERS
            binding.detailLayout.editText?.addTextChangedListener(
                ProblemTextWatcher(this, 0),
            )

            binding.titleLayout.editText?.addTextChangedListener(
                ProblemTextWatcher(this, 1),
            )

            // TICKET
            if (intent.hasExtra("ticket")) {
                // hasTicket also changes the requirements in updateAdvanceButton, not just which
                // views are shown.
                hasTicket = true
                // The !! throws if the "ticket" key is present but holds null.
                ticket = intent.getParcelableExtra("ticket")!!

                // With a ticket, problem 1 hides the ticket card and any other problem hides the
                // title field.
                if (problem?.id == 1) {
                    binding.cardTicket.visibility = View.GONE
                } else {
                    binding.titleLayout.visibility = View.GONE
                }
            }
        }

        // RecyclerView
        adapter =
            MultiViewTypeAdapter(
                ArrayList(problem!!.items),
                this,
                this,
                2,
            )

        binding.rvList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        binding.rvList.run {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The qualified this@ReportProblemsActivity is needed because inside run the bare name
            // adapter refers to the RecyclerView's own property.
            adapter = this@ReportProblemsActivity.adapter
        }

        binding.btnBack.setOnClickListener(
            ReportProblemsClickListener(this, 0),
        )

        // This call runs once at creation with false, before any selection or typing; later calls
        // with a computed value come from updateAdvanceButton.
        b_2.e(binding.btnAdvance, false)

        binding.btnAdvance.setOnClickListener(
            ReportProblemsClickListener(this, 1),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        presenterProblems.disposables.clear()
    }

    // The presenter's callback names, passed on to this screen's own.
    override fun onError(errorMessage: ErrorMessage) = showError(errorMessage)

    override fun onLoadingChanged(z: Boolean) = setLoading(z)

    override fun onStationInsertProblem(stationInsertProblemResponse: StationInsertProblemResponse) =
        onInsertProblemResponse(stationInsertProblemResponse)
}
