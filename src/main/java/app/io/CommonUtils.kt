package app.io

import app.callbacks.FetchConfigCoroutine
import app.context.AppContextHolder
import app.density.DensityUtils
import app.exercise.ExerciseLoader
import app.workout.repo.WorkoutRepository2
import app.workout4.MyTrainingPlanLoader
import com.google.android.gms.measurement.internal.zzab
import com.google.android.utils.EditedWorkoutPlanSp
import com.cylalor.workouthelper.utils.ParameterizedTypeImpl
import com.google.gson.Gson
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.WorkoutVo
import d1.A_2
import df.L0_2
import df.M0_2
import df.N_2
import df.X_2
import df.s_2
import df.v0_2
import k3.f_2
import m3.g_2
import o3.a_2
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object CommonUtils : a_2 {
    @JvmField
    var debugEnabled = false

    @JvmField
    var lastSyncTime: Long = 0

    @JvmField
    var analytics: zzab? = null

    /**
     * Does nothing when exception is the receiver itself, so a throwable is never suppressed into
     * itself.
     */
    fun Throwable.addSuppressed(exception: Throwable) {
        if (this !== exception) Ne.b_2.a.a(
            this,
            exception
        )
    }

    fun checkArgumentWithMessage(errorMessage: String?, value: Boolean) {
        if (!value) {
            // A null errorMessage becomes the text "null".
            val lazyMessage = errorMessage.toString()
            throw IllegalArgumentException(lazyMessage)
        }
    }

    fun checkArgument(value: Boolean) {
        if (!value) {
            throw IllegalArgumentException()
        }
    }

    @Throws(A_2::class)
    fun checkArgumentOrThrow(errorMessage: String?, value: Boolean) {
        if (!value) throw A_2.a(
            null,
            errorMessage
        )
    }

    fun checkIndex(value: Int, size: Int) {
        // Valid indexes are 0 to size - 1. With size 0, every value throws.
        if (value < 0 || value >= size) throw IndexOutOfBoundsException()
    }

    fun checkState(value: Boolean) {
        if (!value) {
            throw IllegalStateException()
        }
    }

    /**
     * Throws IllegalStateException, not NullPointerException, for null.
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
     * The name must match at least one feature, or this throws. It returns true when any matching
     * feature's b() is true.
     */
    fun isFeatureEnabled(featureName: String): Boolean {
        // 读取该字段以确保其所在类已初始化
        I2.w_2.a
        val features: Collection<I2.p_2> = Collections.unmodifiableSet(I2.a_2.c)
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
            // An unknown custom plan yields a workout with no actions, not null.
            val actions = myTrainingPlan?.actions ?: arrayListOf()
            return WorkoutVo(
                planId,
                actions,
                data,
                map
            )
        }

        val modifiedWorkout = EditedWorkoutPlanSp(
            planId,
            versionCode
        )
        val actionList = modifiedWorkout.getPlanActions()
        // Saved edits win: when EditedWorkoutPlanSp has actions, the plan is built from them.
        // Otherwise the stored data for versionCode is loaded.
        val workoutMold = if (actionList.isEmpty()) {
            WorkoutRepository2.loadWorkoutData(
                AppContextHolder.getContext(),
                planId,
                versionCode
            )
        } else {
            WorkoutRepository2.loadWorkoutList(AppContextHolder.getContext(), planId, actionList)
        }
        // Returns null when the repository gives no workout.
        return workoutMold?.run {
            val gson = Gson()
            // If serialization fails, or fromJson yields null and !! throws, the original list is
            // used. That list is still shared with workoutMold.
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
        // Each exercise gets a rest of 10. The time is 30 when its unit is "s" and 10 otherwise.
        val actionList = Ge.p_2.E(map.values).map {
            ActionListVo().apply {
                actionId = it.id
                rest = 10
                unit = it.unit
                time = if (unit == "s") 30 else 10
            }
        }
        val workoutMold = WorkoutVo(
            100000L,
            actionList,
            data,
            map
        )
        return workoutMold
    }

    /**
     * printStackTrace includes causes and suppressed exceptions, so the text covers the whole
     * chain.
     */
    fun Exception.stackTraceToString(): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    suspend fun withTimeout(timeMillis: Long, block: suspend M0_2<Any?>.() -> Any?): Any? = when {
        // A non-positive timeout throws before the block runs.
        timeMillis <= 0L -> throw L0_2("Timed out immediately", null)
        else -> suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
            runWithTimeoutInternal(
                M0_2<Any?>(timeMillis, uCont),
                block
            )
        }
    }

    suspend fun withTimeoutOrNull(timeMillis: Long, block: FetchConfigCoroutine): Any? = when {
        // A non-positive timeout returns null without running the block.
        timeMillis <= 0L -> null
        else -> {
            var coroutine: M0_2<Any?>? = null
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
                    val timeoutCoroutine = M0_2<Any?>(timeMillis, uCont)
                    coroutine = timeoutCoroutine
                    runWithTimeoutInternal(timeoutCoroutine, block)
                }
            } catch (e: L0_2) {
                // Only a timeout raised for this call's own coroutine becomes null. L0_2 from a
                // nested or outer timeout still propagates.
                if (e.a !== coroutine) throw e
                null
            }
        }
    }

    fun runWithTimeoutInternal(
        timeoutCoroutine: M0_2<Any?>, block: suspend M0_2<Any?>.() -> Any?
    ): Any? {
        // This is set up before the block starts, so it is already in place when the block first
        // suspends.
        val handle = N_2.b(timeoutCoroutine.d.context)
            .s(timeoutCoroutine.e, timeoutCoroutine, timeoutCoroutine.c)
        timeoutCoroutine.n0(X_2(handle))
        // A synchronous throw is wrapped in s_2 so it goes through the same completion path as a
        // returned value.
        var result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(timeoutCoroutine, timeoutCoroutine)
        } catch (e: Throwable) {
            s_2(false, e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = timeoutCoroutine.S(result)
        if (state === v0_2.b) return COROUTINE_SUSPENDED
        if (state is s_2) {
            val cause = state.a
            if (cause !is L0_2 || cause.a !== timeoutCoroutine) {
                // 其他异常 直接抛出
                throw cause
            }
            // For this coroutine's own timeout, an exception from the block itself is thrown in
            // preference. A normal result is returned as is.
            if (result is s_2) throw result.a
        } else {
            result = v0_2.a(state)
        }
        return result
    }

    /**
     * Always returns null, and b ignores its arguments.
     */
    override fun a(key: f_2): File? = null

    override fun b(key: f_2, writer: g_2) = Unit
}
