package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.AnalysisResultDao
import app.strings.NetUtils
import s2.k
import s2.l_2

abstract class AnalysisResultRepository : l_2() {

    abstract fun getAnalysisResultDao(): AnalysisResultDao

    companion object {
        private val DATABASE_NAME =
            NetUtils.decodeString("", "")

        @Volatile private var instance: AnalysisResultRepository? = null

        fun getInstance(context: Context): AnalysisResultRepository {
            return instance
                    ?: synchronized(this) {
                        instance =
                            k.a(
                                    context.applicationContext,
                                    AnalysisResultRepository::class.java,
                                    DATABASE_NAME,
                                )
                                .b()

                        instance!!
                    }

        }
    }

}
