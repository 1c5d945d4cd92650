/*
 * Room database for daily workout stats, shared through getInstance and cached in a volatile
 * static field.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.DayStatsDao
import app.strings.NetUtils
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class WorkoutRepository : RoomDatabase() {

    abstract fun getWorkoutDao(): DayStatsDao

    companion object {
        private val DATABASE_NAME =
            NetUtils.decodeString("", "")

        @Volatile private var instance: WorkoutRepository? = null

        fun getInstance(context: Context): WorkoutRepository {
            return instance
                    ?: synchronized(this) {
                        // Checks instance again inside the lock, so a caller that waited while
                        // another thread opened the database reuses it instead of building a
                        // second one.
                        instance = instance ?:
                            Room.databaseBuilder(
                                    context.applicationContext,
                                    WorkoutRepository::class.java,
                                    DATABASE_NAME,
                                )
                                .build()

                        instance!!
                    }
        }
    }
}
