package app.workout.repo

import app.download.WorkoutLoader
import app.exercise.ExerciseLoader
import app.listener2.WorkoutListenerHub
import app.loader.WorkoutLoaderCache
import app.logging.WorkoutErrorLogger
import app.context.AppContextHolder
import app.core.EventLogger
import app.preload.WorkoutPreloader
import app.storage.VideoInfo
import app.tips.BenefitItem
import app.workout2.WorkoutCache
import app.workout2.WorkoutCacheManager
import com.obrobex.admob.WorkoutFileUtils
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import java.io.FileInputStream
import java.io.InputStream

/**
 * Workout 数据入口：持有配置与实例单例，并提供加载方法。
 */
class WorkoutRepository2 {

    companion object {

        /** 全局数据配置 */
        @JvmField var config: VideoInfo? = null

        /** 实例单例 */
        private var instance: WorkoutRepository2? = null

        /**
         * 获取 WorkoutRepository 实例
         *
         * 首次调用时创建实例，并要求 config 必须先初始化。
         */
        @JvmStatic
        fun getInstance(): WorkoutRepository2 {
            if (instance == null) {
                instance = WorkoutRepository2()
            }
            if (config == null) {
                throw RuntimeException("must init")
            }
            return instance!!
        }

        /** Makes the folder that the workouts are downloaded to. */
        @JvmStatic
        fun prepare() {
            java.io.File(WorkoutFileUtils.getWorkoutRoot(AppContextHolder.getContext())).mkdirs()
        }

        /**
         * 判断指定 workout 是否已缓存
         *
         * @param context 上下文
         * @param workoutId workout ID
         * @return true 表示已缓存
         */
        fun isWorkoutSaved(context: Context, workoutId: Long): Boolean {
            val assetMap = WorkoutCache.assetPaths
            if (assetMap != null && assetMap.containsKey(workoutId)) return true

            val fileMap = WorkoutCacheManager.getSavedWorkouts(context)
            if (fileMap.containsKey(workoutId)) return true

            return false
        }

        /**
         * 通过预加载器缓存的加载器加载 workout
         *
         * @param context 上下文
         * @param workoutId workout ID
         * @param resId 作为 dayIndex 传给 WorkoutParams
         * @return 包装加载器的 WorkoutListenerHub
         */
        fun loadWorkoutAsync(context: Context, workoutId: Long, resId: Int): WorkoutListenerHub {
            WorkoutErrorLogger.logEvent("WorkoutLoad_begin", "" + workoutId, true)
            if (WorkoutPreloader.instance == null) {
                WorkoutPreloader.instance = WorkoutPreloader()
            }
            val loader = WorkoutPreloader.instance!!
            val workoutParam = config!!
            val keepFrames = workoutParam.selected
            val imageUrl = workoutParam.imageUrl
            synchronized(loader) {
                if (loader.cache == null) {
                    loader.cache = WorkoutLoaderCache()
                }
                val cache = loader.cache as WorkoutLoaderCache
                val appContext = context.applicationContext
                synchronized(cache) {
                    val wm = WorkoutLoader.WorkoutParams(workoutId, keepFrames, resId, false, imageUrl)
                    val wl = cache.getLoader(appContext, wm) as WorkoutLoader
                    return WorkoutListenerHub(wl)
                }
            }
        }

        /**
         * 直接加载 workout 数据
         *
         * @param context 上下文
         * @param workoutId workout ID
         * @param resId 作为 dayIndex 传给 WorkoutParams
         * @return 加载完成的 WorkoutVo
         */
        fun loadWorkoutData(context: Context, workoutId: Long, resId: Int): WorkoutVo? {
            WorkoutErrorLogger.logEvent("WorkoutLoad_begin", "" + workoutId, true)
            val appContext = context.applicationContext
            val workoutParam = config!!
            val actionList = workoutParam.selected
            val imageUrl = workoutParam.imageUrl
            val wm = WorkoutLoader.WorkoutParams(workoutId, actionList, resId, true, imageUrl)
            return WorkoutLoader(appContext, wm, null).loadWorkout()
        }

        /**
         * 按给定的动作列表加载 workout 数据
         *
         * @param context 上下文
         * @param workoutId workout ID
         * @param params 动作列表
         * @return 加载完成的 WorkoutVo
         */
        fun loadWorkoutList(context: Context, workoutId: Long, params: List<*>): WorkoutVo {
            val appContext = context.applicationContext
            val workoutParam = config!!
            val selected = workoutParam.selected
            val imageUrl = workoutParam.imageUrl
            val wm = WorkoutLoader.WorkoutParams(0).apply {
                checkNewerVersion = true
                keepFrames = selected
                dayIndex = 0
                this.workoutId = workoutId
                allowBlank = true
                languageCode = imageUrl
                actionList = params as MutableList<com.google.gson.avo.ActionListVo>
            }
            return WorkoutLoader(appContext, wm, null).loadWorkout()
        }

        /**
         * 读取当前配置的分类，始终返回 false
         */
        fun hasCategory(): Boolean {
            val wi = config!!
            val category = wi.category
            return false
        }

        /**
         * 获取当前 workout 的教练提示列表
         *
         * 通过 ExerciseLoader 加载动作数据，提取其中存在教练提示的条目。
         *
         * @param context 上下文
         * @return 动作 ID -> 教练提示列表的映射
         */
        fun getCoachTips(context: FragmentActivity): HashMap<Int, List<BenefitItem>> {
            val loader = ExerciseLoader.loader
            val assetUrl = config!!.imageUrl
            val result = HashMap<Int, List<BenefitItem>>()
            val exercises: Map<Int, ExerciseVo> = loader.loadExerciseMap(context, assetUrl)
            for (id in exercises.keys) {
                val item = exercises[id]!!
                val tips: List<BenefitItem>? = item.coachTips
                if (tips != null && tips.size > 0) {
                    result[id] = tips
                }
            }
            return result
        }

        /**
         * 获取文件的 InputStream
         *
         * 以 file:///android_asset/ 开头的路径从 assets 打开，否则按普通文件打开。
         *
         * @param context 上下文
         * @param path 文件路径（可能以 file:///android_asset/ 开头）
         * @return 对应的 InputStream
         */
        fun openAsset(context: FragmentActivity, path: String): InputStream {
            return if (TextUtils.isEmpty(path) || path.indexOf("file:///android_asset/") < 0) {
                FileInputStream(path)
            } else {
                val offset = path.indexOf("file:///android_asset/") + "file:///android_asset/".length
                context.assets.open(path.substring(offset))
            }
        }
    }

    /** Where the workout loading's events go: the app's event log. */
    interface EventLog {
        fun logEvent(name: String, content: String)
    }

    private val eventLog = object : EventLog {
        override fun logEvent(name: String, content: String) {
            EventLogger.logEvent(AppContextHolder.getContext(), name, content)
        }
    }

    fun getLog(): EventLog = eventLog

    /** The download variant last chosen for a workout, or -1 when none was. */
    fun getCacheWorkoutDownloadModel(context: Context, workoutId: Long): Int =
        context.getSharedPreferences("workout_download_model", Context.MODE_PRIVATE)
            .getInt(workoutId.toString(), -1)

    fun setCacheWorkoutDownloadModel(context: Context, workoutId: Long, mode: Int) {
        context.getSharedPreferences("workout_download_model", Context.MODE_PRIVATE)
            .edit().putInt(workoutId.toString(), mode).apply()
    }

    fun prepareFiles() = prepare()

    fun isWorkoutSaved(context: Context, workoutId: Long): Boolean =
        Companion.isWorkoutSaved(context, workoutId)

    fun loadWorkoutAsync(context: Context, workoutId: Long, resId: Int): WorkoutListenerHub =
        Companion.loadWorkoutAsync(context, workoutId, resId)

    fun loadWorkoutData(context: Context, workoutId: Long, resId: Int): WorkoutVo? =
        Companion.loadWorkoutData(context, workoutId, resId)

    /**
     * 单个 workout 加载回调
     */
    interface WorkoutLoadCallback {
        /**
         * 加载完成
         */
        fun onSuccess()

        /**
         * 加载进度
         *
         * @param progress 当前进度
         */
        fun onProgress(progress: Int)

        /**
         * 加载失败
         *
         * @param error 错误信息
         */
        fun onError(error: String)
    }

    /**
     * workout 加载结果回调
     */
    interface WorkoutListCallback {
        /**
         * 加载完成
         *
         * @param assetUrl 已加载完成的 WorkoutVo 数据
         */
        fun onLoaded(assetUrl: WorkoutVo)

        /**
         * 加载失败
         *
         * @param error 错误信息
         */
        fun onError(error: String)
    }
}
