package app.ui.fragment

import face.yoga.exercise.massage.skincare.R
import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import fonts.FontLoader

class TabStyleListener(val activity: FragmentActivity) : TabLayout.d_2 {
    /**
     * Leaves the tab unchanged.
     */
    public override fun a(tab: TabLayout.Tab) {
    }

    /**
     * Styles the tab bold in Lato with tabSelectedTextColor.
     */
    public override fun b(tab: TabLayout.Tab) {
        val context = activity
        // The custom view is inflated on first styling. Its layout must contain android.R.id.text1
        // for the lookup below.
        if (tab.d == null) {
            tab.a(R.layout.tablayout_custom_view)
        }
        val tv: TextView = tab.d!!.findViewById(android.R.id.text1)
        tv.setTextColor(ContextCompat.getColor(context, R.color.tabSelectedTextColor))
        tv.typeface = Typeface.create(FontLoader.loadFont(R.font.lato, context), Typeface.BOLD)
    }

    /**
     * Styles the tab normal weight in Lato with tabUnselectedTextColor.
     */
    public override fun c(tab: TabLayout.Tab) {
        val context = activity
        if (tab.d == null) {
            tab.a(R.layout.tablayout_custom_view)
        }
        val tv: TextView = tab.d!!.findViewById(android.R.id.text1)
        tv.setTextColor(ContextCompat.getColor(context, R.color.tabUnselectedTextColor))
        tv.typeface = Typeface.create(FontLoader.loadFont(R.font.lato, context), Typeface.NORMAL)
    }
}
