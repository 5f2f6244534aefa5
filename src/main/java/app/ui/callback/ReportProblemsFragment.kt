/*
 * Shows the bike project's problems as a dialog list. onCreate builds a preference store through
 * DependencyModule and reads the Ticket from the arguments. onViewCreated applies localized texts,
 * fills the RecyclerView with an OptionAdapter that reports taps back to this fragment, and wires
 * the close button to ClickDispatchListener code 15. Tapping a problem opens
 * ReportProblemsActivity with that problem and the ticket, and the dialog stays open.
 */
package app.ui.callback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.OptionAdapter
import config.AppConfig
import app.clicks.ClickDispatchListener
import app.config.RequestCodes
import app.di.DependencyModule
import app.listeners.ItemClickListener
import app.prefs.PreferenceStore
import app.ui.binding.LayoutProblemsBinding
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity

/** The bike project's problem list under the name this screen uses (the option list takes Any). */
private val BikeProject.listOs: List<Any> get() = problems.orEmpty()

/**
 * Acts as the adapter's click listener for Problem items.
 */
class ReportProblemsFragment : DialogFragment(), ItemClickListener<Problem> {
    private var _binding: LayoutProblemsBinding? = null
    private lateinit var appPreferenceHelper: PreferenceStore
    // Placeholder until onCreate replaces it with the ticket from the arguments.
    private var ticket: Ticket = Ticket()
    private val binding get() = _binding!!

    override fun onItemClick(view: View, problem: Problem) {
        // Both the problem and the ticket must be storable as intent extras; the activity reads
        // them under the keys "problem" and "ticket".
        val intent = Intent(requireContext(), ReportProblemsActivity::class.java)
        intent.putExtra("problem", problem)
        intent.putExtra("ticket", ticket)
        startActivity(intent)
    }

    override fun onItemSelected(view: View, element: Problem) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A component is built for each dialog instance from an AppConfig on this fragment's
        // context, and only its preference store is kept.
        val appComponent = DependencyModule().apply {
            sessionProvider = AppConfig(context, false)
        }.build()
        appPreferenceHelper = appComponent.preferenceHelper()
        // Throws if the arguments are missing or hold no ticket, so callers must put a Ticket
        // under RequestCodes.EXTRA_DATA.
        ticket = arguments?.getParcelable(RequestCodes.EXTRA_DATA)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutProblemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding.rvList

        // Localization
        val lang = appPreferenceHelper.screenLanguages?.find { it.name == "REPORTED_PROBLEM" }
        lang?.let {
            binding.tvTitle.text = it.title
            binding.tvDescription.text = it.description
        }

        // Lista com os problemas
        val osList = ArrayList(appPreferenceHelper.bikeProject.listOs)
        recyclerView.adapter = OptionAdapter(osList, requireContext(), this, 1)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Tells RecyclerView that item changes never change its own size, so it skips re-measuring
        // itself on updates.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.btnClose.setOnClickListener(ClickDispatchListener(this, 15))
    }
}
