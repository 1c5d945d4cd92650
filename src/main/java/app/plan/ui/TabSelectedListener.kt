/*
 * Recolours the tabs through the same helper TabConfigStrategy uses, so later selections keep the
 * colours it first set.
 */
package app.plan.ui

import com.google.android.material.tabs.TabLayout

/** Colours [fragment]'s tabs as they are selected and unselected. */
class TabSelectedListener(val fragment: OnboardingFragment2) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        OnboardingFragment2.updateTabColor(fragment, tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        OnboardingFragment2.updateTabColor(fragment, tab, false)
    }

    /**
     * A reselected tab keeps its colour.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
