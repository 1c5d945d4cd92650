/*
 * Restyles TabLayout tab labels as selection changes. A selected tab becomes bold in the selected
 * colour, and a deselected tab returns to normal weight in the unselected colour, both in the lato
 * font. A tab gets the shared custom layout the first time either callback sees it, and that
 * layout's text1 view is what gets styled. Reselecting a tab changes nothing.
 */
package app.ui.fragment

import face.yoga.exercise.massage.skincare.R
import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import fonts.FontLoader

class TabStyleListener(val activity: FragmentActivity) : TabLayout.OnTabSelectedListener {
    public override fun onTabReselected(tab: TabLayout.Tab) {
    }

    public override fun onTabSelected(tab: TabLayout.Tab) {
        val context = activity
        // The custom view is created lazily, so whichever callback reaches a tab first still finds
        // a label to style.
        if (tab.customView == null) {
            tab.setCustomView(R.layout.tablayout_custom_view)
        }
        // The custom layout must contain a view with id text1, or this assignment fails.
        val tv: TextView = tab.customView!!.findViewById(android.R.id.text1)
        tv.setTextColor(ContextCompat.getColor(context, R.color.tabSelectedTextColor))
        tv.typeface = Typeface.create(FontLoader.loadFont(R.font.lato, context), Typeface.BOLD)
    }

    public override fun onTabUnselected(tab: TabLayout.Tab) {
        val context = activity
        if (tab.customView == null) {
            tab.setCustomView(R.layout.tablayout_custom_view)
        }
        val tv: TextView = tab.customView!!.findViewById(android.R.id.text1)
        tv.setTextColor(ContextCompat.getColor(context, R.color.tabUnselectedTextColor))
        tv.typeface = Typeface.create(FontLoader.loadFont(R.font.lato, context), Typeface.NORMAL)
    }
}
