/*
 * Small helpers for screens and views: toolbar set-up, fragment swapping, enabled states, and
 * filtering the stored screen texts. getScreenLanguages returns null when nothing is stored and
 * matches names exactly, case included.
 */
package extensions

import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import base.BaseActivity

/** Shows [title] on the screen's action bar with the up button (BaseActivity.setup) and returns the bar. */
fun BaseActivity.setupToolbar(title: String): ActionBar {
    setup(title)
    // Throws NullPointerException when the screen has no support action bar.
    return supportActionBar!!
}

/** BaseActivity.bindToolbar, in the extension form the irregularity screen imports. */
fun BaseActivity.bindToolbar(title: String) = setup(title)

/** Shows [fragment] in the screen's fragment container (BaseActivity.replaceFragment). */
fun BaseActivity.replaceFragment(fragment: Fragment) {
    // The fragment's simple class name becomes its tag; commit() schedules the swap rather than
    // running it at once.
    supportFragmentManager.beginTransaction()
        .replace(br.com.renvavex.plataformamobc.R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        .commit()
}

/** Enables or disables the view. */
fun View.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
}

/** Enables or disables the view and dims it while disabled. */
fun View.setEnabledWithAlpha(enabled: Boolean) {
    isEnabled = enabled
    // Uses half opacity while disabled and full opacity when enabled.
    alpha = if (enabled) 1f else 0.5f
}

/** The screen texts stored with the user's info that belong to [type] (by name). */
fun getScreenLanguages(store: app.prefs.PreferenceStore, type: app.keys.NoticeType): List<br.com.renvavex.plataformamobc.data.models.ScreenLanguages?>? =
    store.screenLanguages?.filter { it.name == type.name }
