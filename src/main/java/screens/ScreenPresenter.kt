package screens

/**
 * The presenter DependencyModule's ScreenPresenter providers make (kind + four slots): the same
 * class as app.presenter.MultiPresenter, which the screens that receive it declare.
 */
typealias ScreenPresenter = app.presenter.MultiPresenter
