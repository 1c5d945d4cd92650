/*
 * Reads and writes scan results through the CosmeticDatabase DAO and turns stored rows into
 * CosmeticVo objects. Saving merges a new scan with any stored row of the same barcode. The three
 * read methods share one conversion: a Gson round trip through JSON, with a direct cast as the
 * fallback if that throws.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.ScanResult
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

class CosmeticRepository(context: Context) {

    val cosmeticDao = CosmeticDatabase.getInstance(context).getCosmeticDao()

    val cosmeticsLiveData = MutableLiveData<ScanResult>()
    val loadingState = MutableLiveData<Boolean>()

    /** 保存产品 */
    fun saveCosmetic(cosmetic: ScanResult): Long {
        // Locks on the repository so two concurrent saves through it of the same new barcode
        // cannot both miss the lookup and insert two rows.
        synchronized(this) {
            // An id of 0 marks a scan not yet stored; for example a scan with id 0 whose barcode
            // already sits in row 7 with isFav true takes id 7 and that favourite state, is saved,
            // and 7 is returned.
            return if (cosmetic.id == 0L) {
                val existing = cosmeticDao.getByBarcode(cosmetic.barcode)
                if (existing != null) {
                    cosmetic.id = existing.id
                    cosmetic.isFav = existing.isFav
                    cosmetic.favTime = existing.favTime
                    cosmeticDao.save(cosmetic)
                    cosmetic.id
                } else {
                    cosmeticDao.insertAndGetId(cosmetic)
                }
            } else {
                cosmeticDao.save(cosmetic)
                cosmetic.id
            }
        }
    }

    /** 获取分页产品数据 */
    fun getCosmeticVoPage(context: Context, offset: Int, limit: Int): ArrayList<CosmeticVo> {
        val vos = ArrayList<CosmeticVo>()
        // offset counts pages, not rows: offset 2 with limit 20 passes 40 as the second argument,
        // skipping the first two pages.
        for (cosmetic in cosmeticDao.getRange(limit, offset * limit)) {
            val vo =
                try {
                    Gson().fromJson(Gson().toJson(cosmetic), CosmeticVo::class.java)
                } catch (e: Exception) {
                    cosmetic as CosmeticVo
                }
            vos.add(vo)
        }
        return vos
    }

    /** 获取所有正常产品数据 */
    fun getAllCosmeticVos(): ArrayList<CosmeticVo> {
        val vos = ArrayList<CosmeticVo>()
        for (r in cosmeticDao.getByState(0)) {
            val vo =
                try {
                    Gson().fromJson(Gson().toJson(r), CosmeticVo::class.java)
                } catch (e: Exception) {
                    r as CosmeticVo
                }
            vos.add(vo)
        }
        return vos
    }

    /** 获取正常产品数据 */
    fun getCosmeticVosSince(lastId: Int, lastTime: Long): ArrayList<CosmeticVo> {
        val results = ArrayList<CosmeticVo>()
        for (r in cosmeticDao.getByStateSince(lastId, lastTime)) {
            val vo =
                try {
                    Gson().fromJson(Gson().toJson(r), CosmeticVo::class.java)
                } catch (e: Exception) {
                    r as CosmeticVo
                }
            results.add(vo)
        }
        return results
    }

    /**
     * Saves the row as given, without the barcode merge or the lock that saveCosmetic uses.
     */
    fun updateCosmetic(cosmetic: ScanResult) {
        cosmeticDao.save(cosmetic)
    }

    companion object {
        @Volatile private var instance: CosmeticRepository? = null

        fun getInstance(context: Context): CosmeticRepository {
            return instance
                    ?: synchronized(this) {
                        if (instance == null) {
                            instance = CosmeticRepository(context)
                        }
                        instance!!
                    }
        }
    }

}
