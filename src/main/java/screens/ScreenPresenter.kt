package screens

/**
 * Several presenters in one class, chosen by [kind]; DependencyModule fills the four untyped
 * slots (the disposable bag and the interactor, in the slots each provider names). The flag is
 * not read.
 */
class ScreenPresenter(val kind: Int, flag: Boolean) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
}
