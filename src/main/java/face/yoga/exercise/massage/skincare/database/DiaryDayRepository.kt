package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.DiaryEntryDao
import app.strings.NetUtils
import s2.k
import s2.l_2

abstract class DiaryDayRepository : l_2() {

    abstract fun getDiaryDayDao(): DiaryEntryDao

    companion object {

        private val DATABASE_NAME =
            NetUtils.decodeString("", "")

        @Volatile
        private var instance: DiaryDayRepository? = null

        fun getInstance(context: Context): DiaryDayRepository {
            return instance
                    ?: synchronized(this) {
                        instance =
                            k.a(
                                    context.applicationContext,
                                    DiaryDayRepository::class.java,
                                    DATABASE_NAME,
                                )
                                .b()

                        instance!!
                    }
        }
    }
}
