package Y1

/** The bike trip detail screen names the app's preference store (app.prefs.PreferenceStore) under this short package. */
typealias PreferenceStore = app.prefs.PreferenceStore
