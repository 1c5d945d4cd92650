/*
 * Restyles TabLayout tab labels when the selection changes: a selected tab gets colorGreen text in
 * bold, an unselected one colorBlack2 in normal weight, both built from the typeface FontLoader
 * loads for the same id. Each callback first gives the tab the tabst custom view if it has none,
 * then styles that view's text1 TextView. Nothing happens once the fragment is detached.
 */
package app.exercise.ui

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import fonts.FontLoader
import face.yoga.exercise.massage.skincare.R

class TabStyleListener(val fragment: PreviewFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (!fragment.isAdded) return
        val context = fragment.activity!!
        // The custom view is set the first time a tab is styled, so later calls reuse the same
        // text1 view.
        if (tab.customView == null) {
            tab.setCustomView(R.layout.tabst)
        }
        val textView = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack2))
        textView.setTypeface(
            Typeface.create(
                FontLoader.load(
                    2131296257,
                    context
                ), Typeface.NORMAL
            )
        )
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (!fragment.isAdded) return
        val context = fragment.activity!!
        if (tab.customView == null) {
            tab.setCustomView(R.layout.tabst)
        }
        val textView = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
        textView.setTypeface(
            Typeface.create(
                FontLoader.load(
                    2131296257,
                    context
                ), Typeface.BOLD
            )
        )
    }

    /**
     * A reselected tab already has its selected style, so nothing is changed.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}

}
