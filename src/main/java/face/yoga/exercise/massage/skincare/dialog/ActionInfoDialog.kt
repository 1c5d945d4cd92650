/*
 * Builds a dialog that explains one action of a workout: its time, a demonstration player, the
 * exercise name, intro paragraphs, benefit lines and a progress label. Factory.create does all the
 * setup. It inflates the layout and binds the views into the public fields. It then fills them
 * from workoutVo.dataList[index] and from the exerciseVoMap and actionFramesMap entries keyed by
 * that action's id. ExerciseLists.shouldShowExercise decides two things: which player is built and
 * whether the progress label is hidden. Closing is split in two: dismiss stops the player and
 * posts a task, and dismissDialog is the route to the base dismiss.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.callbacks.ClickDispatcher5
import app.callbacks.DelayedActionRunnable4
import app.core.DisplayUtils
import app.core.VideoCoverPlayerView
import app.dialog.ActionFramesUpdater
import app.dialog.ActionInfoCallback
import app.dialog.ActionInfoLoader
import app.events.CaptureHelper
import app.util.ContextGuard
import app.locale.util.CompatUtils
import app.log2.ExerciseLists
import app.player.ActionPlayer
import player.LocalPlayer
import app.tasks.PostedDialogTask
import app.workout.progress.WorkoutActionRepository
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.Gson
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/**
 * workoutVo and index pick the action to show; sourceType and autoPlay are only read when choosing
 * and building the player.
 */
class ActionInfoDialog(
    val activity: Activity,
    val workoutVo: WorkoutVo?,
    val index: Int,
    val sourceType: Int,
    val autoPlay: Boolean
) : LifecycleDialog(activity, 2132082988) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Use create rather than the constructor: the constructor sets no content view, and every view
     * field below stays null until create binds it.
     */
    object Factory {
        @JvmStatic
        fun create(activity: Activity, workoutVo: WorkoutVo?, index: Int, sourceType: Int, autoPlay: Boolean): ActionInfoDialog {
            val actionInfoDialog = ActionInfoDialog(activity, workoutVo, index, sourceType, autoPlay)
            actionInfoDialog.setCancelable(true)
            actionInfoDialog.setContentView(R.layout.action_tip_dialog)
            val dataList = workoutVo?.dataList
            // When workoutVo or its list is null, or index is at or past the end, the dialog is
            // still returned with the layout set, but no views are bound or filled.
            if (workoutVo != null && dataList != null && index < dataList.size) {
                actionInfoDialog.statusText = actionInfoDialog.findViewById(R.id.status_text)
                actionInfoDialog.subtitleText = actionInfoDialog.findViewById(R.id.subtitle_tv)
                actionInfoDialog.hintText = actionInfoDialog.findViewById(R.id.tips_title_tv)
                actionInfoDialog.benefitTitleText = actionInfoDialog.findViewById(R.id.benefit_title_tv)
                val descriptionText = actionInfoDialog.findViewById<TextView>(R.id.description_tv)
                actionInfoDialog.detailsButton = actionInfoDialog.findViewById(R.id.details_tv)
                actionInfoDialog.timeText = actionInfoDialog.findViewById(R.id.time_tv)
                actionInfoDialog.tipContentView = actionInfoDialog.findViewById(R.id.action_tip_content)
                actionInfoDialog.footerView = actionInfoDialog.findViewById(R.id.action_tip_footer_content)
                actionInfoDialog.benefitContainer = actionInfoDialog.findViewById(R.id.tip_benefit_container)
                actionInfoDialog.prevIcon = actionInfoDialog.findViewById(R.id.condition_iv)
                actionInfoDialog.nextIcon = actionInfoDialog.findViewById(R.id.equipment_iv)
                actionInfoDialog.shareIcon = actionInfoDialog.findViewById(R.id.metrics_iv)
                actionInfoDialog.favoriteIcon = actionInfoDialog.findViewById(R.id.favorite_btn)
                actionInfoDialog.muscleIconX = actionInfoDialog.findViewById(R.id.muscle_icon_x)
                actionInfoDialog.muscleIconY = actionInfoDialog.findViewById(R.id.muscle_icon_y)
                actionInfoDialog.muscleIconZ = actionInfoDialog.findViewById(R.id.muscle_icon_z)
                actionInfoDialog.muscleIcon1 = actionInfoDialog.findViewById(R.id.muscle_icon_1)
                actionInfoDialog.muscleIcon2 = actionInfoDialog.findViewById(R.id.muscle_icon_2)
                actionInfoDialog.muscleIcon3 = actionInfoDialog.findViewById(R.id.muscle_icon_3)
                actionInfoDialog.muscleIcon4 = actionInfoDialog.findViewById(R.id.muscle_icon_4)
                actionInfoDialog.muscleIcon5 = actionInfoDialog.findViewById(R.id.muscle_icon_5)
                actionInfoDialog.muscleIcon6 = actionInfoDialog.findViewById(R.id.muscle_icon_6)
                actionInfoDialog.muscleIcon7 = actionInfoDialog.findViewById(R.id.muscle_icon_7)
                actionInfoDialog.muscleIcon8 = actionInfoDialog.findViewById(R.id.muscle_icon_8)
                actionInfoDialog.muscleIcon9 = actionInfoDialog.findViewById(R.id.muscle_icon_9)
                actionInfoDialog.muscleIcon10 = actionInfoDialog.findViewById(R.id.muscle_icon_10)
                actionInfoDialog.muscleIcon11 = actionInfoDialog.findViewById(R.id.muscle_icon_11)
                actionInfoDialog.actionPlayer = actionInfoDialog.findViewById(R.id.action_player)
                actionInfoDialog.exerciseNameText = actionInfoDialog.findViewById(R.id.tv_exercise_name)
                actionInfoDialog.titleText = actionInfoDialog.findViewById(R.id.title)
                actionInfoDialog.introContainer = actionInfoDialog.findViewById(R.id.intro_container)
                // Right-to-left: hide the status label and reset its constraints
                if (ContextGuard.isRtl("", "", actionInfoDialog.context, actionInfoDialog.context)) {
                    // Visibility constants are View's: 8 is GONE and 0 is VISIBLE. A progress
                    // value of 1 to 3 further down can make this label visible again.
                    actionInfoDialog.statusText?.visibility = 8
                    val statusParams = actionInfoDialog.statusText?.layoutParams as ConstraintLayout.LayoutParams?
                    statusParams?.endToStart = -1
                    statusParams?.endToEnd = 0
                    // A layout direction of 0 is left-to-right, so the label keeps that direction
                    // even on a right-to-left screen.
                    actionInfoDialog.statusText?.layoutDirection = 0
                }
                actionInfoDialog.currentAction = dataList[index]
                actionInfoDialog.currentAction?.let { action ->
                    CompatUtils.runInBackground(ActionInfoLoader(actionInfoDialog, 0), 31)
                    // The number is joined straight to the R.string.second text with no space; for
                    // example, a time of 30 is shown as 30 followed by that text.
                    actionInfoDialog.timeText?.text = "${action.time}${activity.getString(R.string.second)}"
                    val exerciseVoMap = workoutVo.exerciseVoMap
                    // When the map is null, currentExercise stays null. The unit copy, name, intro
                    // and benefits below then do nothing, but the frames are still loaded.
                    if (exerciseVoMap != null) {
                        // Without the exercise the remaining details are skipped
                        val exercise = exerciseVoMap[action.actionId] ?: return@let
                        // Copied through Gson before its unit is overwritten
                        actionInfoDialog.currentExercise = try {
                            Gson().fromJson(Gson().toJson(exercise), ExerciseVo::class.java)
                        } catch (e: Exception) {
                            // If the copy fails, the shared map entry itself is used, so the next
                            // line changes the unit on the object inside workoutVo.
                            exercise
                        }
                    }
                    actionInfoDialog.currentExercise?.unit = actionInfoDialog.currentAction?.unit

                    val actionFrames = workoutVo.actionFramesMap?.get(action.actionId)
                    actionFrames?.let { frames ->
                        val workoutId = workoutVo.workoutId
                        // The same check appears again further down for the progress label. The
                        // label can only appear when the LocalPlayer branch is taken here.
                        val player: ActionPlayer = if (ExerciseLists.shouldShowExercise(actionInfoDialog.sourceType, workoutId)) {
                            VideoCoverPlayerView(actionInfoDialog.activity, workoutId, actionInfoDialog.autoPlay, actionInfoDialog.sourceType, false)
                        } else {
                            LocalPlayer(actionInfoDialog.activity)
                        }
                        actionInfoDialog.actionPlayer?.player = player
                        if (player is VideoCoverPlayerView) {
                            player.loadCover(actionInfoDialog.currentAction!!.actionId, R.drawable.default_play_cover)
                            player.playbackListener = ActionInfoCallback(player)
                        }
                        // With no frames for this action id, no player is attached and the player
                        // view keeps its layout state.
                        actionInfoDialog.actionPlayer?.setActionFrames(frames)
                    }

                    actionInfoDialog.exerciseNameText?.text = actionInfoDialog.currentExercise?.name
                    if (ContextGuard.isRtl("", "", actionInfoDialog.context, actionInfoDialog.context)) {
                        // A text direction of 4 is View.TEXT_DIRECTION_RTL, forcing the name to
                        // read right to left.
                        actionInfoDialog.exerciseNameText?.textDirection = 4
                    }

                    // Paragraphs are separated by a blank line. "A\n\nB" adds two views, while an
                    // empty introduce adds one view with empty text; a null introduce adds none.
                    val splits = actionInfoDialog.currentExercise?.introduce?.split("\n\n")
                    splits?.forEach { text ->
                        val introView = LayoutInflater.from(activity).inflate(R.layout.intro_textview_layout, null)
                        introView.findViewById<TextView>(R.id.description_tv).text = text
                        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        // dp_16 is the gap above each paragraph.
                        val linearLayoutParams = LinearLayout.LayoutParams(-1, -2)
                        linearLayoutParams.topMargin = activity.resources.getDimensionPixelOffset(R.dimen.dp_16)
                        introView.layoutParams = linearLayoutParams
                        actionInfoDialog.introContainer?.addView(introView)
                    }

                    val benefits = actionInfoDialog.currentExercise?.benefit
                    val list = mutableListOf<String>()
                    benefits?.forEach { item ->
                        if (item.type == 5) {
                            list.add(item.text)
                        }
                    }
                    if (list.isEmpty()) {
                        actionInfoDialog.benefitContainer?.visibility = 8
                    } else {
                        actionInfoDialog.benefitContainer?.visibility = 0
                        // The benefit title set further down through CaptureHelper runs after this
                        // line.
                        actionInfoDialog.benefitTitleText?.text = activity.getString(R.string.benefits)
                        list.forEach { text ->
                            val benefitView = LayoutInflater.from(activity).inflate(R.layout.intro_textview_layout, null)
                            benefitView.findViewById<TextView>(R.id.description_tv).text = text
                            val linearLayoutParams = LinearLayout.LayoutParams(-1, -2)
                            linearLayoutParams.topMargin = activity.resources.getDimensionPixelOffset(R.dimen.dp_16)
                            benefitView.layoutParams = linearLayoutParams
                            actionInfoDialog.benefitContainer?.addView(benefitView)
                        }
                    }
                }

                if (DisplayUtils.isLargeTablet(activity)) {
                    // The cast yields null if the label is missing, and each later step then skips
                    // through the safe calls.
                    val layoutParams = actionInfoDialog.statusText?.layoutParams as ConstraintLayout.LayoutParams?
                    layoutParams?.topMargin = activity.resources.getDimensionPixelSize(R.dimen.dp_23)
                    layoutParams?.marginEnd = activity.resources.getDimensionPixelSize(R.dimen.dp_35)
                    actionInfoDialog.statusText?.layoutParams = layoutParams
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used as raw
                    // pixels. The small-screen size further down runs later and wins if both
                    // checks pass.
                    actionInfoDialog.statusText?.setTextSize(0, activity.resources.getDimension(R.dimen.sp_27_3))
                }

                actionInfoDialog.detailsButton?.setOnClickListener(ClickDispatcher5(actionInfoDialog, 4))

                actionInfoDialog.titleText?.let {
                    val text = activity.getString(R.string.exercise_instructions)
                    CaptureHelper.setFormattedText("", "", text, text, it)
                }

                actionInfoDialog.hintText?.let {
                    val text = activity.getString(R.string.tips)
                    CaptureHelper.setFormattedText("", "", text, text, it)
                }

                actionInfoDialog.benefitTitleText?.let {
                    val text = activity.getString(R.string.benefit)
                    CaptureHelper.setFormattedText("", "", text, text, it)
                }

                // Otherwise the label reflects the stored progress for this action id. 0 hides it;
                // 1, 2 and 3 show the first-try, improving and mastered texts. Any other value
                // leaves the label as it was.
                if (ExerciseLists.shouldShowExercise(actionInfoDialog.sourceType, workoutVo.workoutId)) {
                    actionInfoDialog.statusText?.visibility = 8
                } else {
                    val duration = WorkoutActionRepository.getActionDuration(activity, actionInfoDialog.currentAction!!.actionId)
                    when (duration) {
                        0 -> actionInfoDialog.statusText?.visibility = 8
                        1 -> {
                            actionInfoDialog.statusText?.visibility = 0
                            actionInfoDialog.statusText?.text = activity.getString(R.string.first_try)
                        }
                        2 -> {
                            actionInfoDialog.statusText?.visibility = 0
                            actionInfoDialog.statusText?.text = activity.getString(R.string.improving)
                        }
                        3 -> {
                            actionInfoDialog.statusText?.visibility = 0
                            actionInfoDialog.statusText?.text = activity.getString(R.string.mastered)
                        }
                    }
                }

                if (DisplayUtils.isDevice720x1208(activity) || DisplayUtils.isSmallScreen(activity)) {
                    actionInfoDialog.statusText?.setTextSize(0, activity.resources.getDimension(R.dimen.sp_20))
                }

                // post queues the task on the view's message loop, so it runs after create has
                // returned.
                actionInfoDialog.tipContentView?.post(PostedDialogTask(actionInfoDialog, 1))

                if (activity is CourseActivity) {
                    // The activity is the lifecycle owner, so the observer only receives values
                    // while the activity is started and is removed when it is destroyed. The
                    // observer is only added for CourseActivity.
                    activity.lockLiveData.observe(activity, Observer(ActionFramesUpdater(actionInfoDialog)))
                }
            }
            return actionInfoDialog
        }
    }

    var subtitleText: TextView? = null
    var titleText: TextView? = null
    var statusText: TextView? = null
    var introContainer: LinearLayout? = null
    var muscleIcon1: ImageView? = null
    var muscleIcon2: ImageView? = null
    var muscleIcon3: ImageView? = null
    var muscleIcon4: ImageView? = null
    var muscleIcon5: ImageView? = null
    var muscleIcon6: ImageView? = null
    var muscleIcon7: ImageView? = null
    var muscleIcon8: ImageView? = null
    var muscleIcon9: ImageView? = null
    var muscleIcon10: ImageView? = null
    var muscleIcon11: ImageView? = null
    /**
     * iconA to iconK are read-only aliases of muscleIcon1 to muscleIcon11, in order.
     */
    val iconA: ImageView? get() = muscleIcon1
    val iconB: ImageView? get() = muscleIcon2
    val iconC: ImageView? get() = muscleIcon3
    val iconD: ImageView? get() = muscleIcon4
    val iconE: ImageView? get() = muscleIcon5
    val iconF: ImageView? get() = muscleIcon6
    val iconG: ImageView? get() = muscleIcon7
    val iconH: ImageView? get() = muscleIcon8
    val iconI: ImageView? get() = muscleIcon9
    val iconJ: ImageView? get() = muscleIcon10
    val iconK: ImageView? get() = muscleIcon11
    var actionPlayer: ActionPlayView? = null
    var exerciseNameText: TextView? = null
    var currentAction: ActionListVo? = null
    var currentExercise: ExerciseVo? = null
    var benefitTitleText: TextView? = null
    var detailsButton: TextView? = null
    var hintText: TextView? = null
    var timeText: TextView? = null
    var tipContentView: View? = null
    var footerView: View? = null
    var benefitContainer: ViewGroup? = null
    var prevIcon: ImageView? = null
    var nextIcon: ImageView? = null
    var shareIcon: ImageView? = null
    var favoriteIcon: ImageView? = null
    var muscleIconX: ImageView? = null
    var muscleIconY: ImageView? = null
    var muscleIconZ: ImageView? = null

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    /**
     * Looks up the same view that create stores in tipContentView. It returns null before the
     * layout is set.
     */
    override fun getContentView(): View? {
        return findViewById(R.id.action_tip_content)
    }

    fun getStringById(resId: Int): String {
        return context.resources.getString(resId)
    }

    /**
     * This does not call the base dismiss itself. It stops playback, then posts a task that runs
     * after this returns; dismissDialog is the call that reaches the base dismiss.
     */
    override fun dismiss() {
        actionPlayer?.stop()
        tipContentView?.post(DelayedActionRunnable4(this, 3))
    }

    fun dismissDialog() {
        super.dismiss()
    }
}
