/*
 * Shows the problem report form as a dialog. When attached, it keeps the host as its
 * ReportProblemsCallback if the host implements one, and it drops that reference on detach. The
 * confirm and cancel buttons hand control to ReportClickListener with actions 0 and 1. binding and
 * listener are visible outside the class because that listener reads the description through them
 * and reaches the host activity.
 */
package app.ui.callback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.clicks.ReportProblemsCallback
import app.ui.binding.FragmentReportFormBinding

class ReportFormFragment : DialogFragment() {
    private var _binding: FragmentReportFormBinding? = null
    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window.
     */
    val binding get() = _binding!!
    /**
     * Stays null if the host doesn't implement the callback; ReportClickListener then sends
     * nothing.
     */
    internal var listener: ReportProblemsCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A type check instead of a cast, so a host without the callback leaves the listener null
        // instead of crashing.
        if (context is ReportProblemsCallback) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Cleared so the fragment stops holding the activity once it is detached.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Enviar
        with(binding.btnConfirm) {
            setOnClickListener(ReportClickListener(this@ReportFormFragment, 0))
        }

        //Fechar
        with(binding.btnCancel) {
            setOnClickListener(ReportClickListener(this@ReportFormFragment, 1))
        }
    }
}
