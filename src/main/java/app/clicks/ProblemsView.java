package app.clicks;

import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse;
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse;

/**
 * Callbacks for the problem report screen: loading state, loaded problems, insert result and
 * errors.
 */
public interface ProblemsView {
    void onError(ErrorMessage errorMessage);

    void onLoadingChanged(boolean z);

    void onProblemsLoaded(ProblemsResponse problemsResponse);

    void onStationInsertProblem(StationInsertProblemResponse stationInsertProblemResponse);

    // The names the problem screens implement; each screen passes the calls above on to them.

    default void setLoading(boolean show) {
    }

    default void showError(ErrorMessage error) {
    }

    default void onInsertProblemResponse(StationInsertProblemResponse response) {
    }
}
