/*
 * Shows the detail page for one action of a workout. initViews binds the views and reads the
 * workout, an action index and a replay flag from the launching intent. It picks the ActionListVo
 * at that index, then looks up its ExerciseVo and frame set by the action's actionId. The exercise
 * is copied through Gson before its unit is replaced with the action's unit. Intro paragraphs and
 * type-5 benefits are each inflated into bullet rows, and a stored per-action value picks a tip
 * text. finish plays a slide animation as the page closes.
 */
package face.yoga.exercise.massage.skincare.activity

import base.BaseActivity
import app.callbacks.ActionClickListener5
import app.callbacks.ActivityTaskSupplier
import app.callbacks.DialogActionListener
import app.core.DisplayUtils
import app.core.VideoCoverPlayerView
import decoder.decodeString
import face.yoga.exercise.massage.skincare.R
import player.LocalPlayer
import app.workout.progress.WorkoutActionRepository
import app.strings.NetUtils
import app.concurrent.BackgroundTasks
import app.log2.ExerciseLists

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.Gson
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo

/**
 * 动作信息界面
 */
class ActionInfoActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Read from the intent in initViews; while it is null, nothing after the view lookups runs.
     */
    var workout: WorkoutVo? = null
    /**
     * Entry of the workout's data list at actionIndex; stays null when the index is at or past the
     * list size.
     */
    var action: ActionListVo? = null
    /**
     * Copy of the exercise stored under action.actionId, carrying the action's unit; stays null
     * when the map has no entry for that id.
     */
    var exercise: ExerciseVo? = null
    var actionIndex: Int = 0
    /**
     * Passed to VideoCoverPlayerView when that player is chosen.
     */
    var isReplay: Boolean = false
    var actionIconA: ImageView? = null
    var actionIconB: ImageView? = null
    var actionIconC: ImageView? = null
    var actionIconD: ImageView? = null
    var actionIconE: ImageView? = null
    var actionIconF: ImageView? = null
    var actionIconG: ImageView? = null
    var actionIconH: ImageView? = null
    var actionIconI: ImageView? = null
    var actionIconJ: ImageView? = null
    var actionIconK: ImageView? = null
    var actionIconL: ImageView? = null
    var actionIconM: ImageView? = null
    var actionIconN: ImageView? = null
    var sectionTitleText: TextView? = null
    var benefitContainer: LinearLayout? = null
    var detailText: TextView? = null
    var tipText: TextView? = null
    var timeText: TextView? = null
    var helpText: TextView? = null
    var helpDivider: View? = null
    var iconW: ImageView? = null
    var iconX: ImageView? = null
    var iconY: ImageView? = null
    var iconZ: ImageView? = null
    var titleText: TextView? = null
    var subtitleText: TextView? = null
    var actionPlayer: ActionPlayView? = null
    var headerView: View? = null
    var nameText: TextView? = null
    var descriptionContainer: LinearLayout? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_action_info
    }

    override fun initViews() {
        if (intent == null) {
            return
        }
        titleText = findViewById(R.id.tv_exercise_title)
        subtitleText = findViewById(R.id.tv_exercise_subtitle)
        headerView = findViewById(R.id.tv_header)
        sectionTitleText = findViewById(R.id.tv_benefit_title)
        benefitContainer = findViewById(R.id.ll_benefit_list)
        tipText = findViewById(R.id.tv_tip_desc)
        helpText = findViewById(R.id.tv_help)
        helpDivider = findViewById(R.id.help_padding)
        detailText = findViewById(R.id.tv_detail_info)
        timeText = findViewById(R.id.tv_duration)
        actionPlayer = findViewById(R.id.actionPlayView)
        nameText = findViewById(R.id.tv_exercise_name)
        descriptionContainer = findViewById(R.id.ll_desc_list)
        iconW = findViewById(R.id.iv_icon_w)
        iconX = findViewById(R.id.iv_icon_x)
        iconY = findViewById(R.id.iv_icon_y)
        iconZ = findViewById(R.id.iv_icon_z)
        actionIconA = findViewById(R.id.iv_icon_a)
        actionIconM = findViewById(R.id.iv_icon_m)
        actionIconN = findViewById(R.id.iv_icon_n)
        actionIconB = findViewById(R.id.iv_icon_b)
        actionIconC = findViewById(R.id.iv_icon_c)
        actionIconD = findViewById(R.id.iv_icon_d)
        actionIconE = findViewById(R.id.iv_icon_e)
        actionIconF = findViewById(R.id.iv_icon_f)
        actionIconG = findViewById(R.id.iv_icon_g)
        actionIconH = findViewById(R.id.iv_icon_h)
        actionIconI = findViewById(R.id.iv_icon_i)
        actionIconJ = findViewById(R.id.iv_icon_j)
        sectionTitleText = findViewById(R.id.tv_benefit_title)
        actionIconK = findViewById(R.id.iv_frequency)
        actionIconL = findViewById(R.id.iv_past_frequency)
        // Extras are read under keys produced by decodeString; the page keeps only the workout,
        // the index and the replay flag.
        workout = intent.getSerializableExtra("".decodeString("")) as WorkoutVo
        actionIndex = intent.getIntExtra("".decodeString(""), 0)
        intent.getIntExtra("".decodeString(""), -1)
        isReplay =
            intent.getBooleanExtra("".decodeString(""), false)
        if (workout == null) {
            return
        }
        val actions = workout!!.getDataList()
        // An out-of-range index skips all content set-up, the listeners and the tip, so with 3
        // actions an actionIndex of 3 leaves only the bound views.
        if (actions != null && actionIndex < actions.size) {
            action = actions[actionIndex]
            // Labelled block so that a missing exercise entry can return@l1, skipping the
            // duration, player, intro and benefit set-up while the tablet sizing, listeners and
            // tip below still run.
            run l1@{
                if (action != null) {
                    BackgroundTasks.runBackgroundTask(ActivityTaskSupplier(this, 0), 31)
                    // Duration text is the action's time with a string resource appended directly
                    // after it, without a separator.
                    timeText?.text = action!!.time.toString() + getString(2132017157)
                    val exerciseVoMap = workout!!.getExerciseVoMap()
                    if (exerciseVoMap != null) {
                        var currentExercise: ExerciseVo? = exerciseVoMap[action!!.actionId] ?: return@l1
                        // deep copy through JSON; on failure the original is used
                        try {
                            val json = Gson().toJson(currentExercise)
                            currentExercise = Gson().fromJson(json, ExerciseVo::class.java)
                        } catch (e: Exception) {
                        }
                        exercise = currentExercise
                    }
                    // Runs on the copied exercise, so when the copy succeeds the map's own
                    // ExerciseVo keeps its unit.
                    exercise?.unit = action?.unit
                    val actionFramesMap = workout!!.getActionFramesMap()
                    actionFramesMap?.let {
                        val currentSet = actionFramesMap[action!!.actionId]
                        if (currentSet != null) {
                            // ExerciseLists.shouldShowExercise(0, 0L) chooses between a
                            // VideoCoverPlayerView built with isReplay and a LocalPlayer; the
                            // player is assigned before the frames are handed to actionPlayer.
                            actionPlayer?.player = (
                                if (ExerciseLists.shouldShowExercise(0, 0L)) VideoCoverPlayerView(
                                    this,
                                    0L,
                                    isReplay,
                                    0,
                                    false
                                ) else LocalPlayer(this)
                            )
                            actionPlayer?.setActionFrames(currentSet)
                        }
                    }
                    nameText?.text = exercise?.name
                    // Intro text is split on blank lines, so "A\n\nB" gives two rows in
                    // descriptionContainer, each MATCH_PARENT wide (-1), WRAP_CONTENT high (-2),
                    // with a 10dp top margin.
                    val lines = exercise?.introduce?.split("\n\n")
                    if (lines != null) {
                        for (line in lines) {
                            val descView =
                                LayoutInflater.from(this).inflate(R.layout.item_exercise_bullet, null)
                            descView?.findViewById<TextView>(R.id.bt_text)?.text = line
                            val params = LinearLayout.LayoutParams(-1, -2)
                            params.topMargin =
                                resources.getDimensionPixelOffset(R.dimen.dp_10)
                            descView.layoutParams = params
                            descriptionContainer?.addView(descView)
                        }
                    }
                    val benefits = exercise?.benefit
                    val targetBenefits = ArrayList<String>()
                    if (benefits != null) {
                        for (vo in benefits) {
                            // Only benefits of type 5 are kept; when none match, the whole benefit
                            // container is hidden.
                            if (vo.type == 5) {
                                targetBenefits.add(vo.text)
                            }
                        }
                    }
                    if (targetBenefits.isEmpty()) {
                        benefitContainer?.visibility = View.GONE
                    } else {
                        benefitContainer?.visibility = View.VISIBLE
                        // The formatted text set further down also writes sectionTitleText, and
                        // that write comes after this one.
                        sectionTitleText?.text = getString(2132017273)
                        for (benefit in targetBenefits) {
                            val descView =
                                LayoutInflater.from(this).inflate(R.layout.item_exercise_bullet, null)
                            val textView = descView.findViewById<TextView>(R.id.bt_text)
                            val imageView = descView.findViewById<ImageView>(R.id.bt_icon)
                            textView.text = benefit
                            imageView.setImageResource(R.drawable.ic_benefit)
                            val params = LinearLayout.LayoutParams(-1, -2)
                            params.topMargin =
                                resources.getDimensionPixelOffset(R.dimen.dp_10)
                            descView.layoutParams = params
                            benefitContainer?.addView(descView)
                        }
                    }
                }
            }
            // On large tablets the tip gets larger margins and text size; size unit 0 is
            // TypedValue.COMPLEX_UNIT_PX, which matches the pixel value returned by getDimension.
            if (DisplayUtils.isLargeTablet(this)) {
                val params = tipText?.layoutParams as ConstraintLayout.LayoutParams?
                params?.topMargin = resources.getDimensionPixelSize(R.dimen.dp_23)
                params?.setMarginEnd(resources.getDimensionPixelSize(R.dimen.dp_45))
                tipText?.layoutParams = params
                tipText?.setTextSize(0, resources.getDimension(R.dimen.sp_24))
            }
            // Clicks are handled by listener classes built with this activity and an int argument.
            helpText?.setOnClickListener(ActionClickListener5(this, 0))
            helpDivider?.setOnClickListener(DialogActionListener(this, 0))
            // Each of the three labels gets one string resource, passed twice to
            // NetUtils.setFormattedText along with two empty strings.
            detailText?.let {
                val text = getString(2132018542)
                NetUtils.setFormattedText(
                    "",
                    "",
                    text,
                    text,
                    detailText!!
                )
            }
            subtitleText?.let {
                val text = getString(2132017606)
                NetUtils.setFormattedText(
                    "",
                    "",
                    text,
                    text,
                    subtitleText!!
                )
            }
            sectionTitleText?.let {
                val text = getString(2132017520)
                NetUtils.setFormattedText(
                    "",
                    "",
                    text,
                    text,
                    sectionTitleText!!
                )
            }
            // A per-action value from WorkoutActionRepository picks the tip: 0 hides it, and 1 to
            // 3 show one of three strings. Any other value leaves the tip as the layout defines
            // it.
            when (WorkoutActionRepository.ActionStore.getActionDuration(this, action!!.actionId)) {
                0 -> tipText?.visibility = View.GONE
                1 -> {
                    tipText?.visibility = View.VISIBLE
                    tipText?.text = getString(2132018518)
                }
                2 -> {
                    tipText?.visibility = View.VISIBLE
                    tipText?.text = getString(2132018261)
                }
                3 -> {
                    tipText?.visibility = View.VISIBLE
                    tipText?.text = getString(2132017568)
                }
            }
            // Runs after the tablet branch, so on matching screens this smaller pixel size is the
            // one that remains.
            if (DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallScreen(this)) {
                tipText?.setTextSize(0, resources.getDimension(R.dimen.sp_14_5))
            }
        }
    }

    /**
     * The animation is set after super.finish so that it applies to this closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.right_out, R.anim.right_in)
    }
}
