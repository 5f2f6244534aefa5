/*
 * Base activity whose many launch methods all reduce to a few calls: plain start, start with
 * extras, start for a result with or without extras, and start with caller-chosen flags. The alias
 * names forward to openActivity or openActivityForResult, so changing those two changes every
 * alias. Fragments go into R.id.fragmentContainer, tagged with their class simple name. setup puts
 * a title and an up button on the action bar. The companion object offers a static toast helper
 * that skips activities that are finishing.
 */
package base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import br.com.renvavex.plataformamobc.R

/**
 * Base of the app's screens: opening other screens (with extras, flags or for a result), showing a
 * fragment in the screen's container and the toolbar title. The screens call these members under
 * several names; each name below is one a caller uses.
 */
open class BaseActivity : AppCompatActivity() {

    fun openActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun openActivity(cls: Class<*>, requestCode: Int) {
        // The result comes back to onActivityResult carrying this requestCode, so each caller must
        // pick a code it can tell apart from its others.
        startActivityForResult(Intent(this, cls), requestCode)
    }

    fun openActivity(bundle: Bundle, cls: Class<*>) {
        // Each entry of the bundle becomes an extra that the opened screen reads from its intent.
        // An empty bundle adds none.
        startActivity(Intent(this, cls).putExtras(bundle))
    }

    fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    /**
     * The argument order here is requestCode, bundle, class, unlike the two-argument overload
     * above, which takes the class first and the code second.
     */
    fun openActivity(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun openActivityWithExtras(bundle: Bundle, cls: Class<*>) = openActivity(bundle, cls)

    fun openActivityWithExtras(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun openActivityWithBundle(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    /**
     * The one for-result launcher with extras; every alias that takes a requestCode, a bundle and
     * a class ends here.
     */
    fun openActivityForResult(requestCode: Int, bundle: Bundle, cls: Class<*>) {
        startActivityForResult(Intent(this, cls).putExtras(bundle), requestCode)
    }

    fun openActivityForResult(cls: Class<*>, requestCode: Int) = openActivity(cls, requestCode)

    /** Opens [cls] with [flags] set on the intent, e.g. NEW_TASK | CLEAR_TASK to start over. */
    fun openActivityWithFlags(flags: Int, bundle: Bundle, cls: Class<*>) {
        val intent = Intent(this, cls).putExtras(bundle)
        // Assigning replaces every flag on the intent instead of OR-ing them in as addFlags would,
        // so passing 0 starts the screen with no flags at all.
        intent.flags = flags
        startActivity(intent)
    }

    fun navigateTo(cls: Class<*>) = openActivity(cls)

    fun navigateTo(bundle: Bundle, cls: Class<*>) = openActivity(bundle, cls)

    /**
     * These aliases differ from the methods above only in name and forward their arguments
     * unchanged.
     */
    fun launchForResult(cls: Class<*>, requestCode: Int) = openActivity(cls, requestCode)

    fun launchForResult(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun showBrowser(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun navigateForResult(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun startActivityFor(cls: Class<*>) = openActivity(cls)

    fun startScreen(cls: Class<*>) = openActivity(cls)

    fun startForResult(cls: Class<*>, requestCode: Int) = openActivity(cls, requestCode)

    fun startWithBundleForResult(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    /** Adds [fragment] to the screen's fragment container. */
    fun addFragment(fragment: Fragment) {
        // add keeps any fragment already in the container, so two calls stack two fragments.
        // Because the tag is the class simple name, two fragments of one class share a tag. commit
        // runs later on the main thread and throws IllegalStateException if it is called after the
        // activity has saved its state.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    /** Shows [fragment] in the screen's fragment container in place of the one there. */
    fun replaceFragment(fragment: Fragment) {
        // replace removes every fragment in the container before adding this one. No back stack
        // entry is recorded, so Back does not bring the previous fragment back.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    /** Shows [title] on the action bar, with the up button that goes back. */
    fun setup(title: String) {
        // If the screen has no action bar, none of this runs, the title included.
        supportActionBar?.let {
            it.title = title
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    fun bindToolbar(title: String) = setup(title)

    companion object {
        /** Shared flags word (read by CacheFactory.onError); nothing sets it. */
        @JvmField
        var flags: Int = 0

        @JvmStatic
        fun showToast(context: Context, text: CharSequence, duration: Int) {
            // A toast over a finishing activity is skipped. Contexts that are not activities, such
            // as the application, always show it.
            if (context is Activity && context.isFinishing) return
            Toast.makeText(context, text, duration).show()
        }
    }

    fun launchForResultWithExtras(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun startActivityWithBundle(bundle: Bundle, cls: Class<*>) = openActivity(bundle, cls)

    /** The sign-up screens' names for opening the next screen (with extras / for a result). */
    fun navigateWithExtras(bundle: Bundle, cls: Class<*>) = openActivity(bundle, cls)

    fun startActivityWithRequest(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    /** Shows [error] in the app's error dialog over [activity] (the elderly credential screen's form). */
    fun showError(error: br.com.renvavex.plataformamobc.data.models.ErrorMessage, activity: Activity) {
        // Each call shows whatever dialog createErrorDialog returns; earlier dialogs are not
        // dismissed here.
        app.config.UiHelper.createErrorDialog(activity, error).show()
    }

    /** Opens [cls] with [bundle] for a result under [requestCode] (the status block screen's name). */
    fun launch(requestCode: Int, bundle: Bundle, cls: Class<*>) = openActivityForResult(requestCode, bundle, cls)

    /** Opens [cls] with [bundle] under [requestCode] (the purchase listeners' name for openActivity). */
    fun openScreen(requestCode: Int, bundle: Bundle, cls: Class<*>) = openActivity(requestCode, bundle, cls)
}
