package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.ScanResultStore
import app.strings.NetUtils
import s2.k
import s2.l_2

abstract class CosmeticDatabase : l_2() {

    abstract fun getCosmeticDao(): ScanResultStore

    companion object {
        private val DATABASE_NAME = NetUtils.decodeString("", "")

        @Volatile private var instance: CosmeticDatabase? = null

        fun getInstance(context: Context): CosmeticDatabase {
            return instance
                    ?: synchronized(this) {
                        instance =
                                k.a(
                                                context.applicationContext,
                                                CosmeticDatabase::class.java,
                                                DATABASE_NAME
                                        )
                                        .b()

                        instance!!
                    }
        }
    }
}
