/*
 * Builds each tab's title view as the mediator links the tabs to the pager, and colours the tab of
 * the current page as selected.
 */
package app.plan.ui

import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import face.yoga.exercise.massage.skincare.R

/** Gives each tab of [fragment]'s pager its title view, coloured as selected or not. */
class TabConfigStrategy(val fragment: OnboardingFragment2) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val view = LayoutInflater.from(tab.parent?.context ?: return).inflate(R.layout.layout_tab_cosmetic, tab.view, false)
        view.findViewById<TextView>(R.id.tabText)?.setText(fragment.pageTitleIds[position])
        tab.customView = view
        // With no pager yet, tab 0 counts as current; e.g. position 2 with currentItem 2 is
        // coloured as selected.
        OnboardingFragment2.updateTabColor(fragment, tab, position == (fragment.viewPager?.currentItem ?: 0))
    }
}
