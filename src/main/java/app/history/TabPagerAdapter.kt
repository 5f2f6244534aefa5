/*
 * Holds fragments and their titles in two parallel lists and serves them to a
 * FragmentStatePagerAdapter, whose behavior flag is derived from mode.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Mode 3 passes behavior 0 and any other mode passes behavior 1, so for example
 * HistoryTabsFragment's mode 0 resumes only the current page.
 */
class TabPagerAdapter(
    manager: FragmentManager,
    val mode: Int
) : FragmentStatePagerAdapter(
    manager,
    if (mode == 3) 0 else 1
) {
    /**
     * addFragment appends to both lists together, so index n of fragments always matches index n
     * of titles.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    val titles: ArrayList<String> = ArrayList()

    override fun getPageTitle(position: Int): CharSequence = titles[position]
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
