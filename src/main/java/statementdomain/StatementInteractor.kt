package statementdomain

/**
 * The interactor of the statement (ws43) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class StatementInteractor
