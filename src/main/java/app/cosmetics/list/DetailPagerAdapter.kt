/*
 * Backs a ViewPager2 with one DetailFragment per Serializable item. Each fragment receives its
 * item and the shared useFlag through its arguments Bundle, under keys from NetUtils.decode.
 */
package app.cosmetics.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.strings.NetUtils
import app.ui8.DetailFragment
import java.io.Serializable

class DetailPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val items: List<Serializable>,
    private val useFlag: Boolean
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each call builds a new fragment, and everything it needs goes through arguments, which the
     * fragment framework keeps when it recreates fragments.
     */
    override fun createFragment(position: Int): Fragment {
        val args = Bundle()
        args.putSerializable(NetUtils.decode("", ""), items[position])
        args.putBoolean(NetUtils.decode("", ""), useFlag)
        val fragment = DetailFragment()
        fragment.arguments = args
        return fragment
    }

}
