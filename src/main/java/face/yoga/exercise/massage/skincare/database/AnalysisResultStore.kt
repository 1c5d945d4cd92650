package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.AnalysisResultDao

class AnalysisResultStore {

    lateinit var analysisResultDao: AnalysisResultDao

    companion object {

        @Volatile private var instance: AnalysisResultStore? = null

        fun getInstance(context: Context): AnalysisResultStore {
            return instance
                ?: synchronized(this) {
                    if (instance == null) {
                        instance =
                            AnalysisResultStore().apply {
                                analysisResultDao =
                                    AnalysisResultRepository.getInstance(context)
                                        .getAnalysisResultDao()
                            }
                        instance!!
                    } else {
                        instance!!
                    }
                }
        }

    }

}
