package br.com.renvavex.plataformamobc.ui.activities.history

import app.di.DependencyModule
import base.BaseActivity
import config.AppConfig

/** The history screens' dependency module, with the screen's AppConfig as its session provider. */
val BaseActivity.applicationComponent: DependencyModule
    get() = DependencyModule().apply { sessionProvider = AppConfig(this@applicationComponent, false) }.build()
