/*
 * Collects precondition checks, a feature lookup, two builders of WorkoutVo, stack-trace and
 * coroutine-timeout helpers, and a DiskCache that stores nothing, all on one shared object. Both
 * workout builders read WorkoutRepository2.config with !! and take a context from
 * AppContextHolder, so config must be set before either is called or they throw
 * NullPointerException. loadWorkoutPlan routes negative ids to saved custom plans and other ids to
 * edited or stock repository data. createDefaultWorkout builds one action for every loaded
 * exercise.
 */
package app.io

import app.callbacks.FetchConfigCoroutine
import app.context.AppContextHolder
import util.DensityUtils
import app.exercise.ExerciseLoader
import app.workout.repo.WorkoutRepository2
import app.workout4.MyTrainingPlanLoader
import com.google.android.utils.EditedWorkoutPlanSp
import com.cylalor.workouthelper.utils.ParameterizedTypeImpl
import com.google.gson.Gson
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.WorkoutVo
import androidx.media3.common.ParserException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections

object CommonUtils : DiskCache {
    @JvmField
    var debugEnabled = false

    @JvmField
    var lastSyncTime: Long = 0

    @JvmField
    var analytics: Any? = null

    fun Throwable.addSuppressed(exception: Throwable) {
        // Java's addSuppressed throws IllegalArgumentException when a throwable is asked to
        // suppress itself, so the identity check skips that case silently.
        if (this !== exception) (this as java.lang.Throwable).addSuppressed(
            exception
        )
    }

    fun checkArgumentWithMessage(errorMessage: String?, value: Boolean) {
        if (!value) {
            // A null message becomes the text "null" through toString, not an empty message.
            val lazyMessage = errorMessage.toString()
            throw IllegalArgumentException(lazyMessage)
        }
    }

    @JvmStatic
    fun checkArgument(value: Boolean) {
        if (!value) {
            throw IllegalArgumentException()
        }
    }

    @Throws(ParserException::class)
    fun checkArgumentOrThrow(errorMessage: String?, value: Boolean) {
        // Failure is reported as a malformed-container ParserException with no cause, unlike the
        // other checks, which throw standard exceptions.
        if (!value) throw ParserException.createForMalformedContainer(
            errorMessage,
            null
        )
    }

    fun checkIndex(value: Int, size: Int) {
        // Valid range is 0 until size, so checkIndex(3, 3) throws, and a size of zero rejects
        // every index.
        if (value < 0 || value >= size) throw IndexOutOfBoundsException()
    }

    fun checkState(value: Boolean) {
        if (!value) {
            throw IllegalStateException()
        }
    }

    /**
     * This returns nothing and declares no contract, so callers get no smart cast from it, and the
     * exception carries no message.
     */
    fun checkNotNull(value: Any?) {
        if (value == null) {
            throw IllegalStateException()
        }
    }

    fun checkNotNullWithMessage(value: Any?, errorMessage: String?) {
        if (value == null) {
            throw IllegalStateException(errorMessage.toString())
        }
    }

    /**
     * Returns true when at least one entry whose a() equals featureName returns true from b(). A
     * name with no entries throws instead of returning false.
     */
    fun isFeatureEnabled(featureName: String): Boolean {
        // 读取该字段以确保其所在类已初始化
        I2.w_2.a
        val features: Collection<I2.p_2> = Collections.unmodifiableSet(I2.a_2.c)
        // Matches are gathered first so an unknown name can be told apart from a name whose
        // entries all return false from b().
        val matching = HashSet<I2.p_2>()
        for (feature in features) {
            if (feature.a() == featureName) {
                matching.add(feature)
            }
        }
        if (matching.isEmpty()) {
            throw RuntimeException("Unknown feature $featureName")
        }
        for (feature in matching) {
            if (feature.b()) return true
        }
        return false
    }

    /**
     * 加载训练计划
     */
    fun loadWorkoutPlan(
        repository: WorkoutRepository2?,
        planId: Long,
        versionCode: Int
    ): WorkoutVo? {
        // A negative planId is read from MyTrainingPlanLoader, with exercises and frames taken
        // from WorkoutRepository2.config!!. The versionCode argument is not used in this branch.
        if (planId < 0) {
            val context = AppContextHolder.getContext()
            val map = ExerciseLoader.getExercises(
                context,
                WorkoutRepository2.config!!.imageUrl
            )
            val frameContext = AppContextHolder.getContext()
            val data = DensityUtils.loadActionFrames(
                frameContext,
                WorkoutRepository2.config!!.selected,
                WorkoutRepository2.config!!.title,
                WorkoutRepository2.config!!.url,
                ExerciseLoader.getExercises(
                    frameContext,
                    WorkoutRepository2.config!!.imageUrl
                ),
                false,
                false
            )
            // 自定义计划
            val myTrainingPlan = MyTrainingPlanLoader.getMyTrainingPlan(planId)
            // An id with no saved plan still yields a WorkoutVo, with an empty action list.
            val actions = myTrainingPlan?.actions ?: arrayListOf()
            return WorkoutVo(
                planId,
                actions,
                data,
                map
            )
        }

        // For non-negative ids, the edits stored under planId and versionCode choose the source.
        // An empty edit list falls back to the stock data for that version.
        val modifiedWorkout = EditedWorkoutPlanSp(
            planId,
            versionCode
        )
        val actionList = modifiedWorkout.getPlanActions()
        val workoutMold = if (actionList.isEmpty()) {
            WorkoutRepository2.loadWorkoutData(
                AppContextHolder.getContext(),
                planId,
                versionCode
            )
        } else {
            WorkoutRepository2.loadWorkoutList(AppContextHolder.getContext(), planId, actionList)
        }
        // Returns null when the repository finds no workout.
        return workoutMold?.run {
            val gson = Gson()
            // The JSON round trip produces ActionListVo objects separate from the repository's
            // list. A null parse result also lands in the catch through !!, and then the original
            // list is passed through uncopied.
            val dataList = try {
                // 克隆一份实例
                gson.fromJson<List<ActionListVo>>(gson.toJson(this.dataList), ParameterizedTypeImpl())!!
            } catch (ignore: Throwable) {
                this.dataList
            }
            WorkoutVo(
                this.workoutId,
                dataList,
                this.actionFramesMap,
                this.exerciseVoMap
            )
        }
    }


    /**
     * 创建包含全部动作的训练计划
     */
    fun createDefaultWorkout(repository: WorkoutRepository2?): WorkoutVo {
        val context = AppContextHolder.getContext()
        val map = ExerciseLoader.getExercises(
            context,
            WorkoutRepository2.config!!.imageUrl
        )
        val frameContext = AppContextHolder.getContext()
        val data = DensityUtils.loadActionFrames(
            frameContext,
            WorkoutRepository2.config!!.selected,
            WorkoutRepository2.config!!.title,
            WorkoutRepository2.config!!.url,
            ExerciseLoader.getExercises(
                frameContext,
                WorkoutRepository2.config!!.imageUrl
            ),
            false,
            false
        )
        // Each exercise becomes one action with rest 10. Unit "s" gets time 30 and any other unit
        // gets 10. Action order follows the map's value iteration.
        val actionList = map.values.toList().map {
            ActionListVo().apply {
                actionId = it.id
                rest = 10
                unit = it.unit
                time = if (unit == "s") 30 else 10
            }
        }
        // Every default workout shares the fixed id 100000L.
        val workoutMold = WorkoutVo(
            100000L,
            actionList,
            data,
            map
        )
        return workoutMold
    }

    /**
     * The printed trace includes causes and suppressed exceptions. The flush pushes buffered text
     * into the StringWriter before it is read.
     */
    fun Exception.stackTraceToString(): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Throws TimeoutCancellationException when the block runs past timeMillis instead of returning
     * null.
     */
    suspend fun withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> Any?): Any? =
        runWithTimeoutInternal(timeMillis, block)

    suspend fun withTimeoutOrNull(timeMillis: Long, block: FetchConfigCoroutine): Any? = when {
        // A zero or negative timeout returns null without running the block.
        timeMillis <= 0L -> null
        // Only a timeout of this call becomes null; a nested or outer timeout still propagates.
        else -> kotlinx.coroutines.withTimeoutOrNull(timeMillis) { block.run() }
    }

    suspend fun runWithTimeoutInternal(
        timeMillis: Long, block: suspend CoroutineScope.() -> Any?
    ): Any? = kotlinx.coroutines.withTimeout(timeMillis, block)

    /**
     * Always returns null, and put ignores its arguments.
     */
    override fun get(key: Key): File? = null

    override fun put(key: Key, writer: DiskCache.Writer) = Unit

    override fun delete(key: Key) = Unit

    override fun clear() = Unit
}
