package extensions

import app.di.DependencyModule

/** The zone purchase screen's debit presenter from its dependency module (DependencyModule.debitPresenter). */
fun provideDebitPresenter(module: Any?): presenters.DetectorSession = (module as DependencyModule).debitPresenter()
