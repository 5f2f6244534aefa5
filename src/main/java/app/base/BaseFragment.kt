/*
 * Gives subclass fragments one place to start activities, with or without extras and request
 * codes, and to swap fragments in their parent fragment manager. The many start methods are
 * aliases that funnel into openActivity and openActivityForResult, so changing those changes every
 * caller. Every start call needs the fragment attached, since requireContext throws otherwise.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment

import br.com.renvavex.plataformamobc.R

/**
 * Base of the app's fragments: opening screens from the fragment, swapping the fragment shown in
 * the host screen's container, and short messages.
 */
open class BaseFragment : Fragment() {

    fun openActivity(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    fun openActivity(bundle: Bundle, cls: Class<*>) {
        startActivity(Intent(requireContext(), cls).putExtras(bundle))
    }

    fun openActivityWithBundle(bundle: Bundle, cls: Class<*>) = openActivity(bundle, cls)

    fun openActivity(cls: Class<*>, requestCode: Int) {
        // The result comes back to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(Intent(requireContext(), cls), requestCode)
    }

    fun openActivityForResult(requestCode: Int, bundle: Bundle, cls: Class<*>) {
        startActivityForResult(Intent(requireContext(), cls).putExtras(bundle), requestCode)
    }

    fun openActivityForResultWithBundle(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun openActivityWithExtras(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    fun startConfirmActivity(requestCode: Int, bundle: Bundle, cls: Class<*>) =
        openActivityForResult(requestCode, bundle, cls)

    /**
     * Shows [fragment] in the host screen's fragment container under [tag], kept on the back stack
     * so that back returns here. [position], when given, goes to the new fragment's arguments
     * under "position".
     */
    @JvmOverloads
    fun replaceFragment(fragment: Fragment, tag: String? = null, position: Int? = null) {
        // The position is merged into any arguments the fragment already has rather than replacing
        // them. A null position leaves the arguments untouched.
        if (position != null) {
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putInt("position", position) }
        }
        // The fragment's id is the container view id it was added to, or 0. The new fragment
        // replaces into that same container, and falls back to R.id.fragmentContainer when the id
        // is 0. The commit is queued rather than run at once.
        parentFragmentManager.beginTransaction()
            .replace(if (id != 0) id else R.id.fragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun showFragment(fragment: Fragment, tag: String, position: Int) =
        replaceFragment(fragment, tag, position)

    fun showToast(text: CharSequence) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /** Adds [fragment] to the container [containerId] under [tag], kept on the back stack. */
    fun addFragment(fragment: Fragment, tag: String?, containerId: Int) {
        parentFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun openActivityForResult(cls: Class<*>, requestCode: Int) = openActivity(cls, requestCode)
}
