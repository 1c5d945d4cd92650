/*
 * Merges local and cloud workout lists given as JSON arrays, keyed by lastModifiedTime. Every
 * local entry is kept, cloud-only entries are added, and a positive cloud mood is copied into the
 * matching local entry. syncWorkouts then updates the database from the local map. The merged map
 * comes back as a JSON array string, or "" if anything throws.
 */
package app.sync

import analysis.persistence.DayStats
import android.content.Context
import face.yoga.exercise.massage.skincare.database.WorkoutManager
import org.json.JSONArray

class WorkoutSync {
    companion object {
        // 将 instance 设置为可空类型，并初始化为 null
        var instance: WorkoutSync? = null

        /**
         * Non-object elements are skipped, a later element with an equal lastModifiedTime
         * overwrites the earlier one, and an exception returns the entries read before it.
         */
        fun parseWorkouts(jsonArray: JSONArray): HashMap<Long, DayStats> {
            val resultMap: HashMap<Long, DayStats> = HashMap()

            try {
                var i = 0
                while (i < jsonArray.length()) {
                    val WorkoutJson = jsonArray.optJSONObject(i)
                    if (WorkoutJson != null) {
                        val workout = DayStats()
                        workout.readJson(WorkoutJson)
                        resultMap[workout.lastModifiedTime] = workout
                    }

                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultMap
        }

        fun syncWorkouts(
            context: Context,
            mergedMap: Map<Long, DayStats>,
            cloudMap: Map<Long, DayStats>,
        ) {
            for (id in mergedMap.keys) {
                val current = mergedMap[id]
                if (!cloudMap.containsKey(id)) {
                    // A local entry unknown to the cloud with mood 0 is saved with sessionCount
                    // reset to 0.
                    if (current != null && current.mood == 0) {
                        current.sessionCount = 0

                        val db = WorkoutManager.factory.getInstance(context)
                        db.saveWorkout(current)
                    }
                } else {
                    val upload = cloudMap[id]
                    // Only a mood of exactly 1 triggers the delete, and the row is found by the
                    // cloud entry's lastModifiedTime.
                    if (current != null && current.mood == 1) {
                        val repo = WorkoutManager.factory.getInstance(context)
                        val dao = repo.dao
                        val local = dao.getByTime(upload!!.lastModifiedTime)
                        if (local != null) {
                            dao.delete(local)
                        }
                    }
                }
            }
        }

        fun mergeWorkouts(
            localContext: Context,
            localArray: JSONArray,
            cloudArray: JSONArray
        ): String {
            try {
                val localMap = parseWorkouts(localArray)
                val cloudMap = parseWorkouts(cloudArray)

                // 合并逻辑（去重 + 冲突解决）
                val mergedMap = HashMap<Long, DayStats>(localMap)
                // mergedMap shares its DayStats objects with localMap, so setting mood on
                // localAnalysis also changes the entry in mergedMap and in the map passed to
                // syncWorkouts.
                for (entry in cloudMap.entries) {
                    if (mergedMap.containsKey(entry.key)) {
                        val cloudAnalysis = cloudMap[entry.key]
                        val localAnalysis = localMap[entry.key]

                        if (cloudAnalysis != null && cloudAnalysis.mood > 0 && localAnalysis != null) {
                            localAnalysis.mood = cloudAnalysis.mood// 保留云端的标记
                        }
                    } else {
                        mergedMap[entry.key] = entry.value
                    }
                }

                // For example, local {100: mood 0} and cloud {100: mood 1, 200: mood 0} give
                // merged {100, 200}. Entry 100 now has mood 1, so syncWorkouts deletes the local
                // row at time 100, and both entries still go into the output.
                syncWorkouts(localContext, localMap, cloudMap)


                // 构建最终 JSON
                val mergedArray = JSONArray()
                for (key in mergedMap.keys) {
                    val merged = mergedMap[key]
                    if (merged != null) {
                        mergedArray.put(merged.toJson())
                    }
                }
                return mergedArray.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
    }
}
