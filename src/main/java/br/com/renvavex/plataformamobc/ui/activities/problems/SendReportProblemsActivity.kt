/*
 * Shows the problems passed in the starting intent and sets the scan button's click handler; every
 * ProblemsView callback is empty. The binding is inflated and set as content before the extras are
 * read, so the views exist when titles are written.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.clicks.ClickDispatchListener
import app.clicks.ProblemsView
import app.ui.binding.ReportProblemsBinding

import android.os.Bundle

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse

import base.BaseActivity

class SendReportProblemsActivity: BaseActivity(), ProblemsView {
    private lateinit var binding: ReportProblemsBinding
    private var problemList = ArrayList<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportProblemsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val clickListener = ClickDispatchListener(this, 0)
        with(binding) {
            // When extras exist they must hold a "problemList" list, or the cast throws. Each
            // title is appended with no separator, so titles "A" and "B" show as "AB". With no
            // extras the description keeps its inflated text.
            intent.extras?.let { extras ->
                (extras.getParcelableArrayList<Item>("problemList") as ArrayList<Item>).forEach { item ->
                    txtDescription.append(item.title)
                }
            }
            ibtnScan.setOnClickListener(clickListener)
        }

    }

    override fun onProblemsLoaded(response: ProblemsResponse) {
    }

    override fun setLoading(state: Boolean) {
    }

    override fun onError(error: ErrorMessage) {
    }

    override fun onStationInsertProblem(response: StationInsertProblemResponse) {
    }
    companion object {
        const val NO_PROBLEM_CODE = 0
    }

    /** The presenter's loading callback, passed on to setLoading. */
    override fun onLoadingChanged(z: Boolean) = setLoading(z)
}
