package app.clicks

/** The problem report's interactor as its presenter holds it; it has no members of its own. */
interface ProblemListener
