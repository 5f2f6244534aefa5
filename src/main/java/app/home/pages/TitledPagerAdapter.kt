/*
 * Supplies the pages of a FragmentStatePagerAdapter whose behavior flag 1 resumes only the current
 * fragment. Titles come from the given list, which also sets the page count. getItem decides each
 * page's fragment type from the build LINE, the host's position and
 * WalletFragment2.useCreditCardsPage(). Weak references to the live page fragments are kept by
 * index, added when a page is instantiated and removed when it is destroyed.
 */
package app.home.pages

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import android.os.Bundle
import br.com.renvavex.plataformamobc.BuildConfig
import java.lang.ref.WeakReference

class TitledPagerAdapter(val host: WalletFragment2, manager: FragmentManager,
                         val mFragmentTitleList: ArrayList<String>) : FragmentStatePagerAdapter(manager, 1) {

    /**
     * The references are weak, so this map never keeps a destroyed page fragment alive, and a
     * looked-up entry can be null.
     */
    val fragmentRefs = SparseArray<WeakReference<Fragment>>()

    override fun destroyItem(container: ViewGroup, i: Int, `object`: Any) {
        fragmentRefs.remove(i)
        super.destroyItem(container, i, `object`)
    }

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(i: Int): CharSequence? {
        // The index must be below the list size, or an IndexOutOfBoundsException is thrown.
        return mFragmentTitleList[i]
    }

    override fun instantiateItem(container: ViewGroup, i: Int): Any {
        // super returns either a fragment restored from saved state or a new one from getItem, so
        // both kinds are recorded.
        val fragment = super.instantiateItem(container, i) as Fragment
        fragmentRefs.put(i, WeakReference(fragment))
        return fragment
    }

    override fun getItem(i: Int): Fragment {
        // Examples: LINE "santos" with host position 14 gives a WalletFragment, any other position
        // gives CreditCardsFragment, and every index from 1 upward gives CreditCardsFragment.
        return if (i == 0) {
            if (BuildConfig.LINE == "santos" || BuildConfig.LINE == "saojosedoscampos") {
                if ((host.position) == 14) {
                    WalletFragment().apply {
                        val bundle = Bundle()
                        // Arguments are kept in the fragment's saved state, so the position
                        // survives recreation of the page.
                        bundle.putInt("position", this@TitledPagerAdapter.host.position)
                        arguments = bundle
                    }
                } else {
                    CreditCardsFragment()
                }
            } else {
                if (WalletFragment2.useCreditCardsPage())
                    CreditCardsFragment()
                else
                    WalletFragment().apply {
                        val bundle = Bundle()
                        bundle.putInt("position", this@TitledPagerAdapter.host.position)
                        arguments = bundle
                    }
            }
        } else {
            CreditCardsFragment()
        }
    }
}
