package app.exercise.ui

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import fonts.FontLoader
import face.yoga.exercise.massage.skincare.R

/**
 * Both methods use the same font and differ only in colour and weight: colorBlack2 with NORMAL, or
 * colorGreen with BOLD. Each returns early once the fragment is detached.
 */
class TabStyleListener(val fragment: PreviewFragment) : TabLayout.d_2 {
    override fun c(tab: TabLayout.Tab) {
        if (!fragment.isAdded) return
        val context = fragment.activity!!
        if (tab.d == null) {
            tab.a(R.layout.tabst)
        }
        val textView = tab.d!!.findViewById<TextView>(android.R.id.text1)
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

    override fun b(tab: TabLayout.Tab) {
        if (!fragment.isAdded) return
        val context = fragment.activity!!
        if (tab.d == null) {
            tab.a(R.layout.tabst)
        }
        val textView = tab.d!!.findViewById<TextView>(android.R.id.text1)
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

    override fun a(tab: TabLayout.Tab) {}

}
