/*
 * Feeds a ViewPager2 with one page per entry in positions, though only the size of that list is
 * used. Position 0 gets a CosmeticListFragment, 1 a RecentCosmeticsFragment and any other a
 * CosmeticListFragment.
 */
package app.cosmetics.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui8.CosmeticListFragment
import app.ui8.RecentCosmeticsFragment
import base.BaseFragment

class TabPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle,
                      val positions: List<Int>)
    : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Created fragments are cached by adapter position, so repeated createFragment calls for the
     * same position return the same instance.
     */
    val fragments = HashMap<Int, BaseFragment>()

    override fun getItemCount(): Int {
        return positions.size
    }

    override fun createFragment(position: Int): Fragment {
        var fragment = fragments.get(position)
        if (fragment == null) {
            when (position) {
                0 -> fragment = CosmeticListFragment()
                1 -> fragment = RecentCosmeticsFragment()
                else -> {
                    fragment = CosmeticListFragment()
                }
            }
            fragments.put(position, fragment!!)
        }

        return fragment!!
    }
}
