/*
 * Fits a breathing activity's row of steps after layout. When the visible step views together are
 * at least as wide as the laid-out view, each text view changes in four ways. It gets a weight
 * equal to its text length, two lines, and a smaller size chosen by locale. Its last space also
 * becomes a line break.
 */
package app.callbacks

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.locale.LanguageManager
import sequences.FilteredSequence
import androidx.core.view.children
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import java.util.regex.Pattern

class TextWrapLayoutListener(
    val activity: BreathingActionActivity,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldL: Int,
        oldT: Int,
        oldR: Int,
        oldB: Int,
    ) {
        // The listener removes itself first, so the check runs once per registration, even when
        // the activity is already gone.
        view.removeOnLayoutChangeListener(this)
        if (activity.isDestroyed || activity.isFinishing) return

        val containerWidth = view.measuredWidth
        val stepsContainer = activity.stepsContainer ?: return

        val children = stepsContainer.children
        val isIncluded = { it: View -> it.visibility != View.GONE }
        val filtered = FilteredSequence(children, isIncluded)
        val widthOf = { v: View -> v.measuredWidth }
        // Only visible children are summed, since GONE views take no space. E.g. children of 120
        // and 200 px total 320, so a 300 px or a 320 px view triggers the shrink.
        var totalChildWidth = 0

        val widthIterator = FilteredSequence.FilteredIterator(filtered)
        while (widthIterator.hasNext()) {
            totalChildWidth += widthOf(widthIterator.next())
        }

        if (containerWidth <= totalChildWidth) {
            // Children do not fit: pick a smaller text size depending on the language
            val defaultSizeResId = 2131167257
            // German and Japanese get one size resource, French, Spanish, Russian, Italian and
            // Portuguese get another, and every other language uses the default resource.
            val smallSizeResId =
                if (LanguageManager.currentLocale
                        .language != "de" && LanguageManager.currentLocale.language != "ja"
                ) {
                    if ((LanguageManager.currentLocale.language != "fr" && LanguageManager.currentLocale.language != "es") &&
                        LanguageManager.currentLocale
                            .language != "ru" && LanguageManager.currentLocale.language != "it" && LanguageManager.currentLocale.language != "pt"
                    ) {
                        defaultSizeResId
                    } else {
                        2131167227
                    }
                } else {
                    2131167233
                }
            val sizePx = activity.resources.getDimension(smallSizeResId)

            // A fresh iterator walks the filtered sequence again, so the same visible children are
            // visited as in the width sum.
            val textIterator = FilteredSequence.FilteredIterator(filtered)
            while (textIterator.hasNext()) {
                val child = textIterator.next()
                if (child is AppCompatTextView) {
                    val params = child.layoutParams as? LinearLayout.LayoutParams
                    // Width 0 with a weight equal to the text length makes the LinearLayout share
                    // space in proportion to the text. Texts of 10 and 5 characters get two thirds
                    // and one third.
                    params?.weight = child.getText().length.toFloat()
                    params?.width = 0
                    child.setLayoutParams(params)

                    child.setLines(2)
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)

                    // Replace the last space with a line break
                    val text = child.getText().toString()
                    // The pattern matches only a space with no later space, so only the last space
                    // becomes a newline. "Breathe in slowly" becomes "Breathe in", then "slowly"
                    // on the second line, and text without spaces is unchanged.
                    val spanishText = Pattern.compile(" (?!.* )").matcher(text).replaceAll("\n")
                    child.text = spanishText
                }
            }
        }
    }

}
