package app.tabs

import app.ui8.MainTabFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Names each tab of the scan tab page after its title in [MainTabFragment.tabTitleIds]. */
class TabConfigurator(private val fragment: MainTabFragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val titleId = fragment.tabTitleIds.getOrNull(position) ?: return
        tab.setText(titleId)
    }
}
