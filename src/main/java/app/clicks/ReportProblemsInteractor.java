package app.clicks;

/**
 * Has an empty body, so all its behaviour comes from ProblemListener.
 */
public final class ReportProblemsInteractor implements ProblemListener {
}
