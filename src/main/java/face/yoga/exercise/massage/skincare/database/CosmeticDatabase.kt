/*
 * Room database holding scan results, opened lazily and cached in a volatile static field so later
 * calls get the same instance.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.ScanResultStore
import app.strings.NetUtils
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class CosmeticDatabase : RoomDatabase() {

    abstract fun getCosmeticDao(): ScanResultStore

    companion object {
        private val DATABASE_NAME = NetUtils.decodeString("", "")

        @Volatile private var instance: CosmeticDatabase? = null

        /**
         * The lock is taken only when nothing is cached, and the builder uses the application
         * context so the database does not keep the caller's Activity alive.
         */
        fun getInstance(context: Context): CosmeticDatabase {
            return instance
                    ?: synchronized(this) {
                        instance =
                                Room.databaseBuilder(
                                                context.applicationContext,
                                                CosmeticDatabase::class.java,
                                                DATABASE_NAME
                                        )
                                        .build()

                        instance!!
                    }
        }
    }
}
