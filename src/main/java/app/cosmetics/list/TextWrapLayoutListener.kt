/*
 * Runs the card label shrink-and-wrap step for a CardViewHolder after its label row has been laid
 * out. CardListAdapter2 registers it on the row when it cannot yet read measured widths. On the
 * first layout change it removes itself and compares the row width with the summed widths of the
 * visible children. If they do not fit, it picks a text size by locale and removes icon padding
 * for some locales. It then splits each text label's width by character count and wraps the label
 * at its last space.
 */
package app.cosmetics.list

import face.yoga.exercise.massage.skincare.R
import app.locale.LanguageManager
import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.core.view.isVisible
import java.util.regex.Matcher
import java.util.regex.Pattern

class TextWrapLayoutListener(private val holder: CardListAdapter2.CardViewHolder) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        ol: Int,
        ot: Int,
        or: Int,
        ob: Int
    ) {
        // The listener is removed before anything else, so it runs only once, even when the holder
        // has no context.
        view.removeOnLayoutChangeListener(this)
        // holder.context is nullable, and without it nothing is changed.
        val context: Context? = holder.context
        if (context != null) {
            val row = holder.row
            // This is read inside the layout callback, so the width reflects the layout that just
            // finished.
            val width = row.measuredWidth
            if (row == null) return
            val visibleChildren = row.children.filter(View::isVisible)
            val totalChildViewWidth = visibleChildren
                .map(View::getMeasuredWidth).sum()
            // When the labels do not fit, shrink them and wrap each one at its last space
            if (width <= totalChildViewWidth) {
                // French, Spanish, Russian, Italian and Portuguese drop the icon padding here, and
                // they also get tinyTextSize3 below.
                if (LanguageManager.currentLocale.language.equals("fr") || LanguageManager.currentLocale.language.equals("es") || LanguageManager.currentLocale.language.equals(
                        "ru"
                    ) || LanguageManager.currentLocale.language.equals("it") || LanguageManager.currentLocale.language.equals("pt")
                ) {
                    holder.icon3.setPadding(0, 0, 0, 0)
                    holder.icon1.setPadding(0, 0, 0, 0)
                    holder.icon2.setPadding(0, 0, 0, 0)
                }

                // The default is tinyTextSize, and de and ja use smallTextSize instead. Example:
                // with locale pt, the labels get tinyTextSize3 and the icons lose their padding.
                var txtSize = holder.context!!.resources.getDimension(R.dimen.tinyTextSize)
                if (LanguageManager.currentLocale.language.equals("de") || LanguageManager.currentLocale.language.equals("ja")) {
                    txtSize = holder.context!!.resources.getDimension(R.dimen.smallTextSize)
                } else if (LanguageManager.currentLocale.language.equals("fr") || LanguageManager.currentLocale.language.equals("es") || LanguageManager.currentLocale.language.equals(
                        "ru"
                    ) || LanguageManager.currentLocale.language.equals("it") || LanguageManager.currentLocale.language.equals("pt")
                ) {
                    txtSize = holder.context!!.resources.getDimension(R.dimen.tinyTextSize3)
                }
                visibleChildren.forEach { _v ->
                    val v = _v as View
                    if (v is AppCompatTextView) {
                        val layoutParams = v.layoutParams
                        val llLayout = layoutParams as? LinearLayout.LayoutParams
                        // A width of 0 with a weight equal to the character count splits the
                        // leftover width in proportion to text length. Example: labels of 8 and 4
                        // characters take two thirds and one third.
                        llLayout?.weight = v.text.length.toFloat()
                        llLayout?.width = 0
                        v.layoutParams = llLayout
                        // Two lines fit the single break added below.
                        v.setLines(2)
                        v.setTextSize(COMPLEX_UNIT_PX, txtSize)
                        val tv = v.text.toString()
                        // The pattern matches a space with no later space on the same line, so
                        // only the last space becomes a line break. Example: "Hold 4 sec" becomes
                        // "Hold 4" over "sec". Text with no space is unchanged.
                        val mt: Matcher = Pattern.compile(" (?!.* )").matcher(tv)
                        val wrapped = mt.replaceAll("\n")
                        v.text = wrapped
                    }
                }
            }
        }
    }

}
