/*
 * Feeds a ViewPager with fragments and tab titles from two lists. AddFragment keeps the lists
 * index-aligned, so getItem and getPageTitle for the same position match.
 */
package app.bill

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(fm   : FragmentManager): FragmentPagerAdapter(fm) {
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun clear() {
        fragments.clear()
        titles.clear()
        // Notifying lets the pager recount its pages after both lists are emptied.
        notifyDataSetChanged()
    }
}
