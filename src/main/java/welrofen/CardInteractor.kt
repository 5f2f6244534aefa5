package welrofen

/** The interactor role of the WelroFen (card billet) presenter; WelroFenInteractor plays it. */
interface CardInteractor
