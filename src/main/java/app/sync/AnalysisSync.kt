/*
 * Reconciles analysis results between a merged map and a cloud map, both keyed by duration.
 * parseAnalysisResults builds such a map from a JSON array. syncAnalysisResults then writes to the
 * local database each merged entry that is absent from the cloud and has score 0, and deletes
 * local rows for merged entries that are in the cloud and have score 1.
 */
package app.sync

import analysis.persistence.AnalysisResult
import android.content.Context
import face.yoga.exercise.massage.skincare.database.AnalysisResultRepository
import face.yoga.exercise.massage.skincare.database.AnalysisResultStore
import org.json.JSONArray

class AnalysisSync {
    companion object {
        // 将 instance 设置为可空类型，并初始化为 null
        var instance: AnalysisSync? = null

        /**
         * Object elements are read with readFromJson and keyed by duration. Non-object elements
         * are skipped, a later element with the same duration replaces an earlier one, and an
         * exception stops parsing but still returns the entries read so far.
         */
        fun parseAnalysisResults(jsonArray: JSONArray): HashMap<Long, AnalysisResult> {
            val resultMap: HashMap<Long, AnalysisResult> = HashMap()

            try {
                var i = 0
                while (i < jsonArray.length()) {
                    val analysisJson = jsonArray.optJSONObject(i)
                    if (analysisJson != null) {
                        val analysisResult = AnalysisResult()
                        analysisResult.readFromJson(analysisJson)
                        resultMap[analysisResult.duration] = analysisResult
                    }

                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultMap
        }

        fun syncAnalysisResults(
            context: Context,
            mergedMap: Map<Long, AnalysisResult?>,
            cloudMap: Map<Long, AnalysisResult?>,
        ) {
            // Writes go through AnalysisResultStore, while deletes go through
            // AnalysisResultRepository.
            for (id in mergedMap.keys) {
                val current = mergedMap[id]
                if (!cloudMap.containsKey(id)) {
                    if (current != null && current.score == 0) {
                        current.timestamp = 0


                        val db = AnalysisResultStore.factory.getInstance(context)
                        val dao = db.dao

                        if (current.timestamp != 0L) {
                            dao.update(current)
                        } else {
                            dao.insert(current)
                        }
                    }
                } else {
                    val upload = cloudMap[id]
                    if (current != null && current.score == 1) {
                        val repo = AnalysisResultRepository.getInstance(context)
                        // The row to delete is looked up by the cloud entry's duration, which
                        // equals the map key when the maps come from parseAnalysisResults.
                        val local = repo.analysisDao().getById(upload!!.duration)
                        if (local != null) {
                            repo.analysisDao().delete(local)
                        }
                    }
                }
            }
        }
    }
}
