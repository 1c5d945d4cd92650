package app.cosmetics.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.strings.NetUtils
import app.ui8.DetailFragment
import base.BaseFragment
import java.io.Serializable

class DetailPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val items: List<Serializable>,
    private val useFlag: Boolean
) : FragmentStateAdapter(fm, lifecycle) {
    private val fragmentCache = HashMap<Int, BaseFragment>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        var fragment = fragmentCache[position]
        if (fragment == null) {
            val args = Bundle()
            args.putSerializable(NetUtils.decode("", ""), items[position])
            args.putBoolean(NetUtils.decode("", ""), useFlag)
            fragment = DetailFragment()
            fragment.arguments = args
            fragmentCache[position] = fragment
        }
        return fragment
    }

}
