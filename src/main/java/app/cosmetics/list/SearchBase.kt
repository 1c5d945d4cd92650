package app.cosmetics.list

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity
import java.util.Locale

abstract class SearchBase(val activity: DisSearchV2Activity) {
    // Workouts that may appear in the search, keyed by id
    var visibleMap: LinkedHashMap<Long, WorkoutData>? = null

    // Action names by workout id
    var idToNames: HashMap<Long, List<String>>? = null

    companion object {
        // Colors the first case-insensitive match of goal in sentence; no match leaves it plain
        @JvmStatic
        fun highlight(goal: String, sentence: String, color: Int): SpannableString {
            val stringBuilder = SpannableString(sentence)
            try {
                val indexOf: Int = sentence.lowercase(Locale.getDefault())
                    .indexOf(goal.lowercase(Locale.getDefault()))
                stringBuilder.setSpan(
                    ForegroundColorSpan(color),
                    indexOf,
                    indexOf + goal.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
            }
            return stringBuilder
        }
    }
}
