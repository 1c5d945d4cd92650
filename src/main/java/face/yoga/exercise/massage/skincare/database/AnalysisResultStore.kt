/*
 * Wraps the analysis-result DAO in a shared store whose DAO is filled in from the
 * AnalysisResultRepository database when getInstance first creates it.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.AnalysisResultDao

class AnalysisResultStore {

    /**
     * Set only inside getInstance; reading it, or dao, on a store built with the plain constructor
     * throws UninitializedPropertyAccessException.
     */
    lateinit var analysisResultDao: AnalysisResultDao

    val dao: AnalysisResultDao
        get() = analysisResultDao

    companion object {

        @Volatile private var instance: AnalysisResultStore? = null

        /** The store's single instance is made here. */
        val factory: Companion
            get() = this

        fun getInstance(context: Context): AnalysisResultStore {
            return instance
                ?: synchronized(this) {
                    // Checked again inside the lock so a thread that waited while another created
                    // the store reuses that store.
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
