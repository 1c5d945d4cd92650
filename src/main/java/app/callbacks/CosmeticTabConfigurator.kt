/*
 * Gives each TabLayout tab on the cosmetic detail screen a custom view whose label is the title of
 * the RiskPie at that tab's position in tabTitles.
 */
package app.callbacks

import app.model2.RiskPie
import app.strings.NetUtils
import app.text.TextFormatter
import collections.CollectionUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import android.widget.TextView
import android.widget.CheckedTextView

class CosmeticTabConfigurator(private val tabTitles: List<*>, private val activity: CosmeticDetailActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        CosmeticDetailActivity.Companion
        NetUtils.decodeString("", "")
        tab.setCustomView(R.layout.layout_tab_cosmetic)
        val customView = tab.customView
        if (customView != null) {
            val tabText: TextView? = customView.findViewById<CheckedTextView>(R.id.tabText)
            if (tabText != null) {
                // The item is looked up by position and cast to RiskPie. When the lookup yields
                // null, the label keeps the layout's own text; a non-null item of another type
                // makes the cast throw.
                val risk = CollectionUtils.getOrNull(position, tabTitles) as RiskPie?
                if (risk != null) {
                    // Kotlin's lowercase() uses the invariant locale, so the title is lowered the
                    // same way on every device before formatTitle reshapes it.
                    tabText.text = TextFormatter.formatTitle(this.activity.getString(risk.titleRes).lowercase())
                }
            }
        }
    }
}
