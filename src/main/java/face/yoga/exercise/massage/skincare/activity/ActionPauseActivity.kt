/*
 * Pause screen shown during a workout action. ActionStarter.start packs the action type, workout,
 * set and action indices, the action, a true flag and the exercise id into an intent, and starts
 * the page for result with request code 110. initViews reads those extras back and finishes with
 * RESULT_CANCELED when the intent, the workout, the exercise id or its ExerciseVo is missing.
 * Otherwise it builds a WorkoutSession positioned at actionIndex and wires five buttons to
 * listener classes. shareWorkout reads that session and the workout to build an event description,
 * which it logs through EventLogger.
 */
package face.yoga.exercise.massage.skincare.activity

import base.BaseActivity
import app.callbacks.ActionClickListener6
import app.callbacks.ClickActionListener2
import app.callbacks.ExitActionClickHandler
import app.callbacks.PauseClickListener
import app.callbacks.TaskClickListener
import app.callbacks.WorkoutItem
import app.config.UserConfig
import decoder.decodeString
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import app.text.TextFormatter
import app.workout.session.WorkoutSession
import app.log2.ExerciseLists

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.google.gson.avo.ActionListVo
import com.google.gson.avo.WorkoutVo

/**
 * Pause Layer
 */
class ActionPauseActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Nothing is logged unless both the workout and the session exist. The description holds
         * the workout id, then the 1-based set number (custom workouts only), then the 1-based
         * action number and actionId. For example, set index 2 and actionIndex 0 add 3 and 1.
         */
        @JvmStatic
        fun shareWorkout(
            activity: ActionPauseActivity,
            originEvent: String,
            workoutEvent: String?,
            buttonEvent: String
        ) {
            var adWorkoutDesc: String? = null
            if ((activity.workout) != null && activity.actionController != null) {
                val sb = StringBuffer()
                if (activity.isCustomWorkout()) {
                    sb.append(activity.workout!!.getWorkoutId())
                        .append("".decodeString(""))
                        .append(activity.setIndex + 1)
                        .append("".decodeString(""))
                } else {
                    sb.append(activity.workout!!.getWorkoutId())
                        .append("".decodeString(""))
                }
                val actionNumber = activity.actionController?.actionIndex?.plus(1)
                val actionId = activity.actionController?.getCurrentAction(false)?.actionId
                sb.append(actionNumber)
                    .append("".decodeString(""))
                    .append(actionId)
                // Values 1111 to 1133 map to labels, with 1125 and 1126 sharing one. 1123 and any
                // unlisted value give an empty string, which drops the type segment below.
                val type = when (activity.actionType) {
                    1111 -> "".decodeString("")
                    1112 -> "".decodeString("")
                    1113 -> "".decodeString("")
                    1114 -> "".decodeString("")
                    1115 -> "".decodeString("")
                    1116 -> "".decodeString("")
                    1117 -> "".decodeString("")
                    1118 -> "".decodeString("")
                    1119 -> "".decodeString("")
                    1120 -> "".decodeString("")
                    1121 -> "".decodeString("")
                    1122 -> "".decodeString("")
                    1124 -> "".decodeString("")
                    1125, 1126 -> "".decodeString("")
                    1127 -> "".decodeString("")
                    1128 -> "".decodeString("")
                    1129 -> "".decodeString("")
                    1130 -> "".decodeString("")
                    1131 -> "".decodeString("")
                    1132 -> "".decodeString("")
                    1133 -> "".decodeString("")
                    else -> ""
                }
                sb.append("".decodeString(""))
                    .append(if (!ExerciseLists.shouldShowExercise(activity.setIndex, activity.workout!!.getWorkoutId())) 2 else 1)
                if (!TextUtils.isEmpty(type) && !activity.isCustomWorkout()) {
                    sb.append("".decodeString(""))
                        .append(type)
                }
                adWorkoutDesc = sb.toString()
            }
            if (TextUtils.isEmpty(adWorkoutDesc)) {
                return
            }

            // Custom workouts log under originEvent, other workouts under workoutEvent. The text
            // is the ShareHelperHolder status, buttonEvent and the description, joined by
            // underscores.
            val event = if (!activity.isCustomWorkout()) workoutEvent else originEvent
            val desc = UserConfig.ShareHelperHolder.getInstance().status
                .toString() + "_" + buttonEvent + "_" + adWorkoutDesc
            EventLogger.logEvent(activity, event, desc)
        }
    }

    var setIndex: Int = 0
    /**
     * Created in initViews from the workout and set to actionIndex; shareWorkout reads its index
     * and current action.
     */
    var actionController: WorkoutSession? = null
    var workout: WorkoutVo? = null

    var isRestart: Boolean = false
    var resumeButton: TextView? = null
    var restartButton: TextView? = null
    var skipButton: TextView? = null
    var shareButton: TextView? = null
    var quitButton: TextView? = null
    /**
     * -1 means the extra was absent, which closes the page with RESULT_CANCELED.
     */
    var exerciseId = -1
    var actionIndex = -1
    /**
     * Read by shareWorkout to pick the type label; stays -1 when the extra was not passed.
     */
    var actionType = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_action_pause
    }

    override fun initViews() {
        if (intent == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        actionType = intent.getIntExtra("".decodeString(""), -1)
        setIndex = intent.getIntExtra("".decodeString(""), 0)
        val workoutExtra = intent.getSerializableExtra("".decodeString(""))
        workout = if (workoutExtra is WorkoutVo) workoutExtra else null
        intent.getSerializableExtra("".decodeString(""))
        // Each failed check sets RESULT_CANCELED before finish, so the starting activity receives
        // a cancel for request 110.
        if (workout == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        actionIndex = intent.getIntExtra("".decodeString(""), -1)
        exerciseId = intent.getIntExtra("".decodeString(""), -1)
        isRestart =
            intent.getBooleanExtra("".decodeString(""), false)
        if (exerciseId == -1) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // The ExerciseVo is only checked for presence; this page does not use its fields.
        val exerciseVoMap = workout?.getExerciseVoMap()
        val exerciseVo = exerciseVoMap?.get(exerciseId)
        if (exerciseVo == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        resumeButton = findViewById(R.id.tv_continue)
        restartButton = findViewById(R.id.tv_restart)
        shareButton = findViewById(R.id.tv_share)
        skipButton = findViewById(R.id.tv_skip_rest)
        quitButton = findViewById(R.id.tv_pause_quit)
        // The session starts from the workout, and its index is then overwritten with the index
        // passed in the intent.
        workout?.let {
            actionController = WorkoutSession.create(WorkoutItem(workout!!))
            actionController?.actionIndex = actionIndex
        }
        resumeButton?.setOnClickListener(ActionClickListener6(this, 0))
        restartButton?.setOnClickListener(TaskClickListener(this, 0))
        skipButton?.setOnClickListener(ExitActionClickHandler(this, 0))
        if (shareButton != null) {
            shareButton?.setText(
                TextFormatter.formatTitle(
                    getString(R.string.ate_3_main_share)
                ) + " >"
            )
        }
        shareButton?.setOnClickListener(ClickActionListener2(this, 0))
        quitButton?.setOnClickListener(PauseClickListener(this))
        // The skip button is shown only when the restart flag extra is true; otherwise it takes no
        // space.
        if (isRestart) {
            skipButton?.visibility = View.VISIBLE
        } else {
            skipButton?.visibility = View.GONE
        }
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing is switched
        // back on right after.
        quitButton?.getPaint()?.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        quitButton?.getPaint()?.setAntiAlias(true)
    }

    /**
     * Overrides the BaseActivity hook so that this page reports false.
     */
    override fun isNotActionInfoPage(): Boolean {
        return false
    }

    /**
     * A null workout counts as not custom. shareWorkout uses this to decide whether to add the set
     * number and which event name to use.
     */
    fun isCustomWorkout(): Boolean {
        return workout?.getWorkoutId()?.let { ExerciseLists.isFreeOrBasic(it) } == true
    }

    /**
     * The ActionListVo goes in as an intent extra, so it must be Serializable or Parcelable. The
     * caller is an ActionActivity because the result comes back to it under request code 110.
     */
    object ActionStarter {
        @JvmStatic
        fun start(
            context: ActionActivity, type: Int,
            workout: WorkoutVo, setIndex: Int, actionIndex: Int, action: ActionListVo, exerciseId: Int
        ) {
            val intent = Intent(context, ActionPauseActivity::class.java)
            intent.putExtra("".decodeString(""), type)
            intent.putExtra("".decodeString(""), workout)
            intent.putExtra("".decodeString(""), setIndex)
            intent.putExtra("".decodeString(""), actionIndex)
            intent.putExtra("".decodeString(""), action)
            intent.putExtra("".decodeString(""), true)

            intent.putExtra("".decodeString(""), exerciseId)
            context.startActivityForResult(intent, 110)
        }
    }

}
