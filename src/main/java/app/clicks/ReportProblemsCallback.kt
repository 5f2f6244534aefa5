package app.clicks

/**
 * The problem report screen as its description form (ReportFormFragment) sees it: the form
 * reads the screen's selection and preferences to send the report.
 */
interface ReportProblemsCallback
