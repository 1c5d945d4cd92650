/*
 * Holds the insight state shared across the app. That state is a LiveData of the current view
 * value, the read article ids, per-day category id arrays and the loaded items. One instance is
 * created lazily under a lock in SingletonHolder and is also reachable from the companion.
 * startLoad runs an InsightDataUpdater on the IO dispatcher with this store as its target, unless
 * a load is still active. Read ids come from InsightPrefs once, on the first getReadIds call.
 */
package app.insight

import android.content.Context
import androidx.lifecycle.MutableLiveData
import model.Article
import app.locale.LanguageManager
import app.settings.InsightPrefs
import app.util6.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.StringTokenizer

class InsightStore() {

    val result: MutableLiveData<InsightViewVo> = MutableLiveData<InsightViewVo>()
    val placeholder: InsightViewVo = InsightViewVo(null)
    /**
     * This is the last launched load. startLoad checks it so that two loads never overlap.
     */
    var loadJob: Job? = null

    /**
     * It stays null until the first getReadIds call fills it from prefs. After that, the same set
     * is reused and prefs are not read again.
     */
    var readIdSet: HashSet<Int>? = null

    // 这里定义 categoryMap，初始化为 LinkedHashMap
    val categoryMap: LinkedHashMap<Int, IntArray> = LinkedHashMap()
    val items: ArrayList<InsightVo> = ArrayList()

    /** The insights shown: the same as [result]. */
    val liveData: MutableLiveData<InsightViewVo>
        get() = result

    class SingletonHolder {

        /**
         * 对外唯一的获取实例的方法
         * 在这里保证对 instance 操作在多线程访问时的原子性。
         */
        fun getInstance(): InsightStore {
            // The first check without the lock keeps the common path from locking. Because
            // instance is @Volatile, other threads see the store only once it is fully built.
            if (instance == null) {
                synchronized(this) {
                    // 这里需要判断一个，假设线程A和B，A进来加锁了，B再进来，就不会再二次初始化了
                    if (instance == null) {
                        instance = InsightStore()
                    }
                }
            }
            return instance!!
        }

        /** Loads the insights again, so the lists show what changed while they were away. */
        fun refresh() {
            // This goes through startLoad, so it does nothing while an earlier load is still
            // active.
            getInstance().startLoad(app.context.AppContextHolder.getContext())
        }
    }

    companion object {

        @JvmField
        @Volatile
        var instance: InsightStore? = null
        @JvmField
        val holder = InsightStore.SingletonHolder()

        @JvmStatic
        fun getInstance(): InsightStore = holder.getInstance()

        @JvmStatic
        fun copyArticles(store: InsightStore, source: ArrayList<Article>?): ArrayList<Article> = copyArticles(source)

        @JvmStatic
        fun startLoad(store: InsightStore, context: Context) = store.startLoad(context)

        @JvmStatic
        fun copyArticles(source: ArrayList<Article>?): ArrayList<Article> {
            // This is a shallow copy: a new list holding the same Article objects. A null source
            // gives an empty list.
            val target = ArrayList<Article>()
            if (source != null) {
                for (item in source) {
                    target.add(item)
                }
            }
            return target
        }

        @JvmStatic
        fun isEnglish(context: Context): Boolean {
            // Only LanguageManager.currentLocale decides the result. For example, en or EN passes
            // and fr fails.
            val language = LanguageManager.currentLocale.language
            val en = "en"
            val ignoreCase = true
            val isEn = language.equals(en, ignoreCase)
            return isEn
        }

        // Records are "#"-separated "<versionId>_<count>" pairs; the first record with a matching id decides
        @JvmStatic
        fun matchesCountRecord(context: Context, versionId: Int, currentCount: Int): Boolean {
            val config = AppConfig.getInstance()
            val configStr = config.getVersionCounts(context)
            val delim = "#"
            val tokenizer = StringTokenizer(configStr, delim)
            // Each pass reads one record, and continue moves on to the next. Any pass that does
            // not continue returns, so running out of records returns false.
            while (true) {
                var match = false
                try {
                    if (tokenizer.hasMoreElements()) {
                        val nextElement = tokenizer.nextElement()
                        val item = nextElement.toString()
                        val regex = "_"
                        // A record with no underscore splits into one part and is skipped. A
                        // record like 7_3_x still uses 7 and 3.
                        val data = item.split(regex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (data.size <= 1) {
                            continue
                        }
                        val key = data[0]
                        val value = data[1]
                        val versionStr = versionId.toString()
                        if (key != versionStr) {
                            continue
                        }
                        // For example, record 7_3 with versionId 7 matches when currentCount is 3
                        // or less. A count that is not a number throws, and the catch then returns
                        // false.
                        val valueInt = value.toInt()
                        if (valueInt >= currentCount) {
                            match = true
                        }
                    }
                } catch (e: Exception) {
                }
                return match
            }
        }
    }

    fun getReadIds(): HashSet<Int> {
        if (readIdSet == null) {
            readIdSet = HashSet()

            var array: JSONArray
            // A bad or missing saved value leaves the set empty rather than failing.
            try {
                val savedData = InsightPrefs.readInsightIds
                array = JSONArray(savedData)
            } catch (e: Exception) {
                array = JSONArray()
            }

            val length = array.length()
            for (index in 0 until length) {
                // An entry that can't be read as an int adds -1 instead.
                val idValue = array.optInt(index, -1)
                readIdSet?.add(idValue)
            }
        }
        return readIdSet!!
    }

    /**
     * 解析 "category_<day>" 对应的 JSONArray，
     * 将其转换成 IntArray 后存入 categoryMap 的对应 key。
     *
     * @param root JSONObject 根对象
     * @param day  category 序号
     */
    fun parseCategory(root: JSONObject, day: Int) {
        // 获取 "category_<day>" 对应的值
        val key = "category_$day"
        // A missing key or a value that is not an array leaves categoryMap unchanged, so any
        // earlier array for that day is kept.
        val opt = root.opt(key)
        val arr = opt as? JSONArray

        if (arr != null) {
            val size = arr.length()
            val categoryArray = IntArray(size)

            for (idx in 0 until size) {
                // optInt turns entries it can't read into 0.
                val value = arr.optInt(idx)
                val intValue = value
                categoryArray[idx] = intValue
            }
            // This replaces any earlier array for the same day. LinkedHashMap keeps the days in
            // the order they were first added.
            categoryMap[day] = categoryArray
        }
    }

    fun startLoad(context: Context) {
        val config = NoOpAction()
        val shouldLoad = loadJob == null
        // A new load starts only when none has run yet or the previous job is no longer active,
        // whether finished or cancelled. Otherwise the call does nothing.
        if (shouldLoad || !loadJob!!.isActive) {
            // Each load gets a fresh scope that is not tied to any lifecycle. Only loadJob keeps a
            // handle on the work.
            val scope = CoroutineScope(Dispatchers.IO)
            val updater =
                InsightDataUpdater(
                    this,
                    context,
                    config
                )
            loadJob = scope.launch { updater.updateData() }
        }
    }
}
