package app.exercise

import com.google.gson.avo.ExerciseVo

/** Orders the exercise entries of the cache by exercise id. */
class ExerciseEntryMapper : Comparator<Pair<Int, ExerciseVo>> {
    override fun compare(a: Pair<Int, ExerciseVo>, b: Pair<Int, ExerciseVo>): Int =
        a.first.compareTo(b.first)
}
