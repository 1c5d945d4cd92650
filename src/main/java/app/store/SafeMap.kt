package app.store

import app.log2.AlarmSettings
import app.log2.HistoryPref
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo

/** The plan days' progress by "level-day-1000", and the keys of each level's start day. */
object SafeMap {

    /**
     * The progress of every plan day, read from the saved list and kept in [AlarmSettings.store];
     * with [useCache], the kept map is used when there is one.
     */
    @JvmStatic
    fun loadProgressMap(useCache: Boolean): HashMap<String, ExerciseProgressVo> {
        val store = AlarmSettings.getInstance().store
        if (useCache && store.isNotEmpty()) return HashMap(store)
        val map = HashMap<String, ExerciseProgressVo>()
        for (vo in HistoryPref.progressList) {
            map["${vo.level}-${vo.day}-1000"] = vo
        }
        store.clear()
        store.putAll(map)
        return map
    }

    @JvmStatic
    fun load(useCache: Boolean): HashMap<String, ExerciseProgressVo> = loadProgressMap(useCache)

    @JvmStatic
    fun getTime(level: Int): String = startIndexKey(level)

    /** The preference key of the day a level's plan starts from. */
    @JvmStatic
    fun startIndexKey(level: Int): String = "plan_start_index_$level"
}
