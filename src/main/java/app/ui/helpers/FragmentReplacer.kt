package app.ui.helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import br.com.renvavex.plataformamobc.R
import app.base.BaseFragment

/**
 * Fragments are reused by tag, so callers must pass the same tag for the same screen, or a
 * duplicate gets added.
 */
fun FragmentManager.switchFragment(newFrag: BaseFragment, tag: String) {
    /**
     * Checking if the fragment is already instantiated or not
     */

    val instantiatedFragment = findFragmentByTag(tag)

    /**
     * Committing the transaction
     */

    beginTransaction().apply {
        // check if a new fragment should be added
        // or we can reuse an instantiated fragment
        this@switchFragment.let {
            val currentFragment: Fragment? = it.primaryNavigationFragment
            if (currentFragment != null) {
                // Detaching keeps the fragment in the manager so it can be re-attached later under
                // its tag.
                detach(currentFragment)
            }
            // if the fragment is null, we can only add
            if (instantiatedFragment == null) {
                add(R.id.fragmentContainer, newFrag, tag)
            } else {
                attach(instantiatedFragment)
            }
        }

        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

        // Must match the fragment shown so the next call detaches the right one.
        setPrimaryNavigationFragment(instantiatedFragment ?: newFrag)

        setReorderingAllowed(true)
        // Commits even after state is saved, so this change can be lost if the activity is
        // recreated.
        commitAllowingStateLoss()
    }
}
