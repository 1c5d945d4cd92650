/*
 * Room database for analysis results, cached in a volatile static field after the first open and
 * exposing its DAO through both the abstract getter and the analysisDao alias.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.AnalysisResultDao
import app.strings.NetUtils
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AnalysisResultRepository : RoomDatabase() {

    abstract fun getAnalysisResultDao(): AnalysisResultDao

    fun analysisDao(): AnalysisResultDao = getAnalysisResultDao()

    companion object {
        private val DATABASE_NAME =
            NetUtils.decodeString("", "")

        @Volatile private var instance: AnalysisResultRepository? = null

        // Returns the cached database when set; otherwise builds it under the companion's lock
        // with the application context, so the database does not hold on to an Activity or
        // Service.
        fun getInstance(context: Context): AnalysisResultRepository {
            return instance
                    ?: synchronized(this) {
                        instance =
                            Room.databaseBuilder(
                                    context.applicationContext,
                                    AnalysisResultRepository::class.java,
                                    DATABASE_NAME,
                                )
                                .build()

                        instance!!
                    }

        }
    }

}
