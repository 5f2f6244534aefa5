/*
 * Turns a list of titles into ViewPager pages, one per title, and picks the fragment type by
 * variant: 0 gives BuyBikeFragment, 1 gives TicketsFragment, any other value gives
 * CreditCardsFragment. Live pages are tracked by position through weak references, which are added
 * when a page is instantiated and removed when it is destroyed.
 */
package app.rate

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.home.pages.CreditCardsFragment
import app.tickets.TicketsFragment
import java.lang.ref.WeakReference

class PageChangeListener(
    manager: FragmentManager,
    private val mFragmentTitleList: ArrayList<String>,
    private val variant: Int
) : FragmentStatePagerAdapter(manager, 1) { // resume only the current fragment

    /**
     * The references are weak, so this map does not keep destroyed fragments in memory.
     */
    private val registeredFragments = SparseArray<WeakReference<Fragment>>()

    override fun getCount(): Int = mFragmentTitleList.size

    override fun getPageTitle(position: Int): CharSequence = mFragmentTitleList[position]

    override fun getItem(position: Int): Fragment {
        return when (variant) {
            0 -> if (position == 0) BuyBikeFragment() else BuyBikeFragment()
            1 -> if (position == 0) TicketsFragment() else TicketsFragment()
            else -> if (position == 0) CreditCardsFragment() else CreditCardsFragment()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super returns either a restored fragment or a new one from getItem, so registering here
        // covers both.
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, WeakReference(fragment)) // Registrando fragmento
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registeredFragments.remove(position) // Removendo do registro
        super.destroyItem(container, position, `object`)
    }
}
