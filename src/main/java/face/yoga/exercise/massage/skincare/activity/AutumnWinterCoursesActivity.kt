/*
 * Shows one course: its title, description, workout count and completed count, plus its
 * WorkoutData items in a RecyclerView inside a NestedScrollView. onCreate takes the course from
 * saved state or the intent and courseType from the intent, all before the base class runs.
 * initViews then builds the adapter and a WorkoutHistoryPresenter that is given the list and
 * scroll views. The presenter follows the lifecycle: onResume restarts it with a delayed task,
 * onPause clears its tracked items, and onDestroy stops it and removes its pending callbacks. A
 * LiveData from InsightStore is observed through LiveDataObserver for as long as the activity
 * lives.
 */
package face.yoga.exercise.massage.skincare.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DetailPageController
import app.callbacks.AutumnWinterTextSizer
import app.callbacks.LambdaTask
import app.callbacks.MultiActionClickListener6
import app.callbacks.WindowInsetsTopListener
import app.carousel.animation.WorkoutListView
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.core.WorkoutHistoryPresenter
import app.events.CaptureHelper
import app.insight.InsightStore
import app.locale.LanguageManager
import app.log2.ExerciseLists
import app.strings.NetUtils
import app.ui3.RecyclerSetup
import model.Article
import base.BaseActivity
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import app.context.AppContextHolder
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import app.text.TextFormatter
import kotlin.jvm.internal.FunctionAdapter
import runnables.DelayedRunnable
import typing.registry.MultiTypeAdapter2

class AutumnWinterCoursesActivity : BaseActivity() {

    /**
     * Assigned in onCreate. initViews finishes the activity when this is null, and the code after
     * that check dereferences it with !!.
     */
    var workoutList: WorkoutListData? = null

    private var recyclerView: RecyclerView? = null

    private var imageOne: ImageView? = null
    private var imageTwo: ImageView? = null
    private var imageThree: ImageView? = null
    private var imageFour: ImageView? = null
    private var imageFive: ImageView? = null
    private var imageSix: ImageView? = null
    private var titleView: TextView? = null
    private var contentText: TextView? = null
    private var workoutCountView: TextView? = null
    private var completedCountView: TextView? = null
    private var backButton: ImageView? = null
    private var scrollView: NestedScrollView? = null
    private var lockView: View? = null
    private var progressView: View? = null
    private var buttonOne: View? = null
    private var buttonTwo: View? = null
    private var adapter: MultiTypeAdapter2? = null
    private var emptyState: WorkoutListView? = null
    /**
     * After initViews this points to the same list as workoutList.workoutDataList.
     */
    var workoutDataList: List<WorkoutData> = ArrayList()

    /**
     * Created in initViews. onResume, onPause and onDestroy all act on it only when it is
     * non-null.
     */
    private var playbackController: WorkoutHistoryPresenter? = null

    var progressOffset = -1f
    /**
     * Selects the layout, the course ID and what back does. onCreate overwrites it with the intent
     * extra, which defaults to 1117.
     */
    var courseType = 1117

    override fun initViews() {
        // With no course there is nothing to show, so the activity closes before any views are
        // looked up.
        if (workoutList == null) {
            finish()
            return
        }

        backButton = findViewById(R.id.btn_back)
        scrollView = findViewById(R.id.scroll_view)
        recyclerView = findViewById(R.id.recycler_view)
        contentText = findViewById(R.id.tv_content)
        titleView = findViewById(R.id.tvTitle)
        workoutCountView = findViewById(R.id.tv_workouts)
        completedCountView = findViewById(R.id.tv_completed)
        imageOne = findViewById(R.id.iv_1)
        imageTwo = findViewById(R.id.iv_image)
        imageThree = findViewById(R.id.iv_image1)
        imageFour = findViewById(R.id.iv_4)
        imageFive = findViewById(R.id.iv_5)
        imageSix = findViewById(R.id.iv_6)
        lockView = findViewById(R.id.iv_lock)
        progressView = findViewById(R.id.pb_progress)
        buttonOne = findViewById(R.id.btn_play_now)
        buttonTwo = findViewById(R.id.btn_play_now_1)
        val containerView: ConstraintLayout? = findViewById(2131363403)

        backButton?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, WindowInsetsTopListener(it, this))
            // requestApplyInsets asks for insets to be dispatched now, so the listener just
            // installed receives them right away.
            ViewCompat.requestApplyInsets(it)
        }

        backButton?.setOnClickListener(MultiActionClickListener6(this, 0))

        val newAdapter = MultiTypeAdapter2(null)
        adapter = newAdapter
        newAdapter.setItems(workoutList!!.workoutDataList)
        workoutDataList = workoutList!!.workoutDataList

        // When the locale language matches the decoded value, the title is limited to two lines
        // and may be split. Otherwise CaptureHelper sets the title text.
        if (LanguageManager.locale.language == NetUtils.decodeString("", "")) {
            titleView?.maxLines = 2
            titleView?.let {
                var name: String = workoutList!!.name
                synchronized(this) {
                    // A title without spaces or line breaks is split in two around a separator
                    if (name.isNotEmpty() && LanguageManager.locale.language != NetUtils.decodeString("", "")
                        && !name.contains(" ") && !name.contains("\n")
                    ) {
                        // If the name already contains the decoded text, that text is replaced in
                        // place instead of splitting the name at its midpoint.
                        if (name.contains(NetUtils.decodeString("", ""))) {
                            name = name.replace(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                        } else {
                            // Integer halving: for a 9-character name, half is 4, so the result is
                            // the first 4 characters, then the decoded separator, then the last 5.
                            val half = name.length / 2
                            name = StringBuilder(name.length + 2)
                                .append(name.substring(0, half))
                                .append(NetUtils.decodeString("", ""))
                                .append(name.substring(half))
                                .toString()
                        }
                    }
                }
                it.text = TextFormatter.format(name)
            }
        } else {
            titleView?.let { view ->
                val name = workoutList!!.name
                CaptureHelper.setFormattedText("", "", name, name, view)
            }
        }

        contentText?.text = workoutList!!.content
        workoutCountView?.let {
            val format: String = getString(R.string.item_courses_workout)
            // String.format fills the resource's placeholder with the item count as text. For
            // example, 12 items put "12" in the placeholder.
            it.text = TextFormatter.format(
                String.format(
                    format,
                    workoutList!!.workoutDataList.size.toString())
            )
        }

        val courseId = getCourseId()
        // An empty course ID becomes 0. A non-empty ID must be numeric, or toInt throws
        // NumberFormatException.
        val id = if (TextUtils.isEmpty(courseId)) 0 else courseId.toInt()
        val presenter = WorkoutHistoryPresenter(this, adapter, workoutList, id)
        playbackController = presenter
        val scroll = scrollView
        val list = recyclerView
        val context = presenter.context
        // The presenter receives the list and scroll views only when it has a context.
        if (context != null) {
            presenter.recyclerView = list
            presenter.scrollView = scroll
            DisplayUtils.getScreenWidth(context)
        }

        recyclerView?.layoutParams = recyclerView?.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it
            } else {
                null
            }
        }

        recyclerView?.let {
            RecyclerSetup.setup(1, it)
        }

        // WorkoutData rows are drawn by DetailPageController, which gets courseType and callbacks
        // bound to this activity. The registration happens before the adapter is attached at the
        // end of initViews.
        adapter?.register(
            WorkoutData::class.java,
            DetailPageController(
                WorkoutItemListener(this),
                courseType,
                AutumnWinterTextSizer(this)
            )
        )

        if (workoutList != null) {
            // Completed exercises are counted only when InsightStore.isEnglish is true for the app
            // context; otherwise 0 is added. For example, 8 workouts with 3 done shows "11".
            val doneCount = if (InsightStore.isEnglish(AppContextHolder.get())) {
                ExerciseLists.countDoneExercises(workoutList!!.id)
            } else {
                0
            }
            completedCountView?.text = getString(
                R.string.item_courses_workout,
                (workoutList!!.workoutDataList.size + doneCount).toString()
            )
        }

        LayoutUtils.flipViewForRtl(imageFour)
        LayoutUtils.flipViewForRtl(imageOne)
        LayoutUtils.flipViewForRtl(imageTwo)
        LayoutUtils.flipViewForRtl(imageThree)
        LayoutUtils.flipViewForRtl(imageFive)
        LayoutUtils.flipViewForRtl(imageSix)

        recyclerView?.adapter = adapter
        // The activity is the lifecycle owner, so updates stop when it is destroyed. Each value is
        // passed to a LambdaTask bound to this activity.
        InsightStore.getInstance().liveData.observe(
            this,
            AutumnWinterCoursesActivity.LiveDataObserver(LambdaTask(this, 0))
        )
    }

    /**
     * Empty on purpose: the base class applies no top insets here, and the back button handles its
     * own insets through the listener set in initViews.
     */
    override fun applyTopInsets(hasPadding: Boolean) {}

    /**
     * Maps courseType to a course ID string. 1117 and 1124 share one ID, and so do 1125 and 1126.
     * Any other type returns an empty string, which initViews turns into 0.
     */
    fun getCourseId(): String {
        return when (courseType) {
            1111 -> NetUtils.decodeString("", "")
            1112 -> NetUtils.decodeString("", "")
            1113 -> NetUtils.decodeString("", "")
            1114 -> NetUtils.decodeString("", "")
            1115 -> NetUtils.decodeString("", "")
            1116 -> NetUtils.decodeString("", "")
            1117, 1124 -> NetUtils.decodeString("", "")
            1118 -> NetUtils.decodeString("", "")
            1119 -> NetUtils.decodeString("", "")
            1120 -> NetUtils.decodeString("", "")
            1121 -> NetUtils.decodeString("", "")
            1122 -> NetUtils.decodeString("", "")
            1125, 1126 -> NetUtils.decodeString("", "")
            else -> ""
        }
    }



    /**
     * Articles are shown in cl_empty only when isEnglish is true and the course has body parts.
     * The first call builds a WorkoutListView, and later calls replace its items. In every other
     * case cl_empty is hidden. The incoming list is copied on each call.
     */
    fun showRecommendations(recommendations: ArrayList<Article>) {
        if (InsightStore.isEnglish(this) && ExerciseLists.getBodyPartsFor(workoutList!!.id).isNotEmpty()) {
            val current = emptyState
            if (current == null) {
                emptyState = WorkoutListView(
                    findViewById(R.id.cl_empty),
                    ArrayList<Article?>(recommendations),
                    workoutList
                )
            } else {
                current.setItems(ArrayList<Article?>(recommendations))
            }
        } else {
            findViewById<View>(R.id.cl_empty).visibility = View.GONE
        }
    }

    override fun finish() {
        super.finish()
        // Every finish plays this animation pair, including finishes from the back button and from
        // the back key.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_constants_s2)
    }

    override fun getLayoutId(): Int {
        // Course types 1125 and 1126 use their own layouts, and every other type uses
        // activity_workout_autumn.
        return when (courseType) {
            1125 -> 2131558430
            1126 -> 2131558483
            else -> R.layout.activity_workout_autumn
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the intent for the course, but courseType is always
        // read from the intent.
        workoutList =
            if (savedInstanceState == null) intent?.getSerializableExtra(
                NetUtils.decodeString("", "")
            ) as WorkoutListData? else savedInstanceState.getSerializable(NetUtils.decodeString("", "")) as WorkoutListData?
        courseType = intent.getIntExtra(EXTRA_COURSE_TYPE, 1117)
        // Both fields are assigned before this call, so anything BaseActivity runs during its
        // onCreate already sees them.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // stopped is set and every handler callback, including the delayed task posted in
        // onResume, is removed before the base class tears down.
        playbackController?.let {
            it.stopped = true
            it.handler.removeCallbacksAndMessages(null)
        }

        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Backing out of course type 1122 first starts MainActivity through
                // launcher.start2 with 3 and 3, then finishes. The key event is consumed either
                // way.
                if (courseType == 1122) {
                    MainActivity.launcher.start2(this, 3, 3)
                }
                finish()

                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        playbackController?.let {
            // trackedItems is emptied on every pause. onResume then rebinds the presenter and
            // restarts its delayed task.
            it.trackedItems.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        workoutList?.let {
            EventLogger.logEvent(
                this,
                NetUtils.decodeString("", ""),
                it.id.toString()
            )
        }

        playbackController?.bindScrollListener()
        playbackController?.let {
            it.stopped = false
            // Each resume posts a fresh DelayedRunnable built with the presenter and 3, to run
            // after 300 ms. onDestroy removes it if it is still pending.
            it.handler.postDelayed(DelayedRunnable(it, 3), 300L)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only workoutList is read back from here on restore. courseType is stored under the same
        // key the intent uses.
        outState.putSerializable(NetUtils.decodeString("", ""), workoutList)
        outState.putInt(EXTRA_COURSE_TYPE, courseType)
    }

    companion object {
        /**
         * One key is shared by the intent extra and the saved state for courseType.
         */
        val EXTRA_COURSE_TYPE: String = NetUtils.decodeString("", "")
    }

    /**
     * Adapts a one-argument function to a LiveData Observer. equals and hashCode use the wrapped
     * function, so two adapters wrapping equal functions compare as equal.
     */
    class LiveDataObserver(val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return this.function
        }

        override fun onChanged(value: Any?) {
            this.function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                this.function == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return this.function.hashCode()
        }
    }
}
