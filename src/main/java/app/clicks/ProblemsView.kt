package app.clicks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse

/**
 * A problem report screen as the problems presenter tells it the problem list, the answer to a
 * sent report, errors and loading; the two screens name the steps their own way and override the
 * ones they show.
 */
interface ProblemsView {
    fun onProblemsLoaded(response: ProblemsResponse) {}

    fun onInsertProblemResponse(response: StationInsertProblemResponse) {}

    fun onStationInsertProblem(response: StationInsertProblemResponse) {}

    fun setLoading(show: Boolean) {}

    fun showError(error: ErrorMessage) {}

    fun onError(error: ErrorMessage) {}
}
